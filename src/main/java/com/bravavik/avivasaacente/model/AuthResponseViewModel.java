package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Auth Login response model
 * keeps response parameters of Login service (see request model)
 *
 * ModelClass must be similar to response formats in Json
 * if you add or remove class variables, it should match with web service output,
 * or param names in Json Objects
 */
public class AuthResponseViewModel implements Serializable
{
    @SerializedName("Name")
    String name;
    @SerializedName("City")
    String city;
    @SerializedName("RegisteryNo")
    String registeryNo;
    @SerializedName("ProfilePhoto")
    String profilePhoto;
    @SerializedName("JobDate")
    String jobDate;
    @SerializedName("Manager")
    String manager;
    @SerializedName("Email")
    String email;
    @SerializedName("Phone")
    String phone;

    /**
     * BirthDate, JobDate and the other values are kept as the raw JSON strings. No date or number
     * parsing happens in this model, and a missing key leaves its field null.
     */
    @SerializedName("BirthDate")
    String birthDate;

    /**
     * Pages is a non-static inner class, so Java serialization of a Pages also writes its
     * enclosing AuthResponseViewModel; both must stay Serializable. UserViewModel stores this
     * model, which is another reason it must stay Serializable.
     */
    @SerializedName("Pages")
    Pages pages;

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getRegisteryNo() {
        return registeryNo;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getJobDate() {
        return jobDate;
    }

    public String getManager() {
        return manager;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public Pages getPages() {
        return pages;
    }

    public class Pages implements Serializable
    {
        @SerializedName("WhoAreWe")
        String whoAreWe;
        @SerializedName("BeingOurReason")
        String beingOurReason;
        @SerializedName("Contact")
        String contact;
        @SerializedName("UsefulLinks")
        String usefulLinks;

        public String getWhoAreWe() {
            return whoAreWe;
        }

        public String getBeingOurReason() {
            return beingOurReason;
        }

        public String getContact() {
            return contact;
        }

        public String getUsefulLinks() {
            return usefulLinks;
        }
    }
}

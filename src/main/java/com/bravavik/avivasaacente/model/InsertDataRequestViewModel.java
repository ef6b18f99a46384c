package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

/**
 * One demand for the ContactRequest list: its type (a ContactRequestSubject item), the message and
 * the e-mail address to answer to.
 */
public class InsertDataRequestViewModel {
    @SerializedName("SubjectId")
    Integer typeId;
    @SerializedName("Message")
    String message;
    @SerializedName("Email")
    String email;

    public InsertDataRequestViewModel(Integer typeId, String message, String email) {
        this.typeId = typeId;
        this.message = message;
        this.email = email;
    }
}

/*
 * Serializable session record for the signed-in user, holding the cookie, name parts, city,
 * username, the login response and a password. setPassword stores the output of
 * SimpleSecurePassword.encrypt, and getPassword returns decrypt of that stored field on every
 * call. Serialized copies therefore hold only the encrypt output, under the JSON key "n".
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;
import com.bravavik.avivasaacente.helper.SimpleSecurePassword;

import java.io.Serializable;

public class UserViewModel implements Serializable {
    String cookie;
    String name;
    String surname;
    String city;
    String username;
    /**
     * "n" is this field's JSON name, while the other fields keep their Java names.
     */
    @SerializedName("n")
    String encryptedPassword;
    /**
     * The login response is kept with the session, so its profile fields and Pages can be read
     * later.
     */
    AuthResponseViewModel authData;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Decrypts on every read; if no password was ever set, it passes null to decrypt.
     */
    public String getPassword() {
        return SimpleSecurePassword.decrypt(encryptedPassword);
    }

    public void setPassword(String password) {
        this.encryptedPassword = SimpleSecurePassword.encrypt(password);
    }

    public AuthResponseViewModel getAuthData() {
        return authData;
    }

    public void setAuthData(AuthResponseViewModel authData) {
        this.authData = authData;
    }
}

/*
 * Carries a username and password that Gson writes under the JSON keys "username" and "password";
 * callers fill both through the setters before sending.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

/**
 * Auth login viewModel
 * initializes username and password fields
 */

public class AuthRequestViewModel
{
    @SerializedName("username")
    String username;

    @SerializedName("password")
    String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

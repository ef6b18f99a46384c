/*
 * Request body with one token under the JSON key "Token", filled through its setter.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

public class SetTokenRequestViewModel
{
    @SerializedName("Token")
    String token;

    public void setToken(String token) {
        this.token = token;
    }
}

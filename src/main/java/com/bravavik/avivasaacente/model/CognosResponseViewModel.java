/*
 * Serializable response that holds one URL, read by Gson from the JSON "Url" key.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CognosResponseViewModel implements Serializable {
    @SerializedName("Url")
    String url;

    public String getUrl() {
        return url;
    }
}

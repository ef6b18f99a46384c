/*
 * Read-only result that exposes the "FormDigestValue" string taken from a JSON response.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

public class ContextInfoResultModel {
    @SerializedName("FormDigestValue")
    String formDigestValue;

    public String getFormDigestValue() {
        return formDigestValue;
    }
}

/*
 * Response that holds one count from the JSON "Count" key; if the key is missing, the primitive
 * stays 0.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCountResponseVievModel implements Serializable {

    @SerializedName("Count")
    int count;

    public int getCount() {
        return count;
    }
}

/*
 * Result of an insert that carries the "Id" value, which stays 0 when absent.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

public class InsertDataResultModel {
    @SerializedName("Id")
    int id;

    public int getId() {
        return id;
    }
}

/*
 * Request body that names a user by the Integer "UserId"; with default Gson settings a null id is
 * left out.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoRequestViewModel {
    @SerializedName("UserId")
    Integer userId;

    public UserInfoRequestViewModel(Integer userId) {
        this.userId = userId;
    }
}

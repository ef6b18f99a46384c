/*
 * Search request body with one keyword, which Gson writes as the "Keyword" JSON field.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

public class SearchRequestViewModel {
    @SerializedName("Keyword")
    String keyword;

    public SearchRequestViewModel(String keyword) {
        this.keyword = keyword;
    }
}

/*
 * Gson model for an OData-style reply that holds either a "value" list of ServiceReturnModel items
 * or the fields of a single page.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OdataModel {
    @SerializedName("value")
    ArrayList<ServiceReturnModel> value;
    @SerializedName("PublishingRollupImage")
    String publishingRollupImage;
    @SerializedName("PublishingPageContent")
    String publishingPageContent;
    @SerializedName("Created")
    String created;
    @SerializedName("Title")
    String title;

    public ArrayList<ServiceReturnModel> getValue() {
        return value;
    }

    /**
     * Takes the text between src=" and the next quote, so <img src="a.png"/> gives a.png. Without
     * src=" the raw string is returned. The field must not be null, because split is called on it.
     */
    public String getPublishingRollupImage() {
        String[] images = publishingRollupImage.split("src=\"");
        if (images.length > 1)
            return images[1].split("\"")[0];
        else
            return publishingRollupImage;
    }

    public String getPublishingPageContent() {
        return publishingPageContent;
    }

    public String getCreated() {
        return created;
    }

    public String getTitle() {
        return title;
    }
}

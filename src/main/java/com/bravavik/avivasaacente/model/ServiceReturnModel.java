/*
 * General Gson model for list items from several services. A single class holds the union of their
 * fields (news, weather, currency, files, banners, messages, users), and each reply fills only the
 * keys it contains, leaving the rest null. The nested ContentTypeInfo and FileInfo mirror the
 * "ContentType" and "File" JSON sub-objects, and the getters flatten them to strings. The setters
 * let callers build or adjust items locally, and setPublishingRollupImage cuts an image URL out of
 * HTML the same way OdataModel does.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceReturnModel implements Serializable {
    @SerializedName("Title")
    String title;
    @SerializedName("Description")
    String description;
    @SerializedName("TargetUrl")
    String targetUrl;
    @SerializedName("Owner")
    String owner;
    @SerializedName("Location")
    String location;
    @SerializedName("CurrencyStatus")
    String currencyStatus;
    @SerializedName("WeatherTemp")
    String weatherTemp;
    @SerializedName("WeatherDescription")
    String weatherDescription;
    @SerializedName("Selling")
    String selling;
    @SerializedName("WeatherMobileIcon")
    String weatherMobileIcon;
    @SerializedName("Created")
    String created;
    /**
     * Integer fields here are boxed, so a missing key stays null rather than 0.
     */
    @SerializedName("ID")
    Integer id;
    @SerializedName("Name")
    String name;
    /**
     * The top-level ServerRelativeUrl, read by getFileServerRelativeUrl. It is separate from the
     * value nested under "File", which getServerRelativeUrl returns.
     */
    @SerializedName("ServerRelativeUrl")
    String serverRelativeUrl;
    @SerializedName("PublishingRollupImage")
    String publishingRollupImage;
    /**
     * The dotted key is matched literally to the "odata.editLink" property of the JSON object.
     */
    @SerializedName("odata.editLink")
    String editLink;
    @SerializedName("Message")
    String message;
    @SerializedName("PageId")
    Integer pageId;
    @SerializedName("RelatedContentId")
    Integer relatedContentId;
    @SerializedName("BannerDescription")
    String bannerDescription;
    @SerializedName("AppCenterTargetUrl")
    String appCenterTargetUrl;
    @SerializedName("File")
    FileInfo file;
    @SerializedName("ContentType")
    ContentTypeInfo contentType;
    @SerializedName("UserId")
    Integer userId;


    /**
     * Returns the URL nested under "File", or null when the reply had no File object.
     */
    public String getServerRelativeUrl() {
        return file == null ? null : file.serverRelativeUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getOwner() {
        return owner;
    }

    public String getLocation() {
        return location;
    }

    public String getCurrencyStatus() {
        return currencyStatus;
    }

    public String getWeatherTemp() {
        return weatherTemp;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    public String getSelling() {
        return selling;
    }

    public String getWeatherMobileIcon() {
        return weatherMobileIcon;
    }

    public String getCreated() {
        return created;
    }

    public Integer getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the top-level field, not the File one, even though the name suggests otherwise.
     */
    public String getFileServerRelativeUrl() {
        return serverRelativeUrl;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Returns an empty string when no ContentType object arrived. A ContentType that has no Name
     * still yields null.
     */
    public String getContentType() {
        if (contentType == null)
            return "";
        return contentType.name;
    }

    public String getPublishingRollupImage() {
        return publishingRollupImage;
    }

    /**
     * Stores the raw value first, then replaces it with the text between src=" and the next quote
     * when present, so <img src="x.jpg"> becomes x.jpg. A null argument sets the field to null and
     * then throws NullPointerException at split.
     */
    public void setPublishingRollupImage(String publishingRollupImage) {
        this.publishingRollupImage = publishingRollupImage;
        String[] images = publishingRollupImage.split("src=\"");
        if (images.length > 1)
            this.publishingRollupImage = images[1].split("\"")[0];
    }

    public String getEditLink() {
        return editLink;
    }

    /**
     * Creates the nested ContentTypeInfo on demand, so that an item built locally can carry a
     * content type that getContentType returns.
     */
    public void setContentType(String name) {
        if (contentType == null)
            contentType = new ContentTypeInfo();
        this.contentType.name = name;
    }

    public void setID(Integer id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public Integer getPageId() {
        return pageId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getRelatedContentId() {
        return relatedContentId;
    }

    public String getBannerDescription() {
        return bannerDescription;
    }

    public String getAppCenterTargetUrl() {
        return appCenterTargetUrl;
    }

    public void setFileServerRelativeUrl(String serverRelativeUrl) {
        this.serverRelativeUrl = serverRelativeUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Holds only the Name of the "ContentType" JSON object.
     */
    class ContentTypeInfo implements Serializable {
        @SerializedName("Name")
        String name;
    }

    /**
     * Holds only the ServerRelativeUrl of the "File" JSON object.
     */
    class FileInfo implements Serializable {
        @SerializedName("ServerRelativeUrl")
        String serverRelativeUrl;
    }
}

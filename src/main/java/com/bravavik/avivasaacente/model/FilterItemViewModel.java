/*
 * Mutable entry for one filter choice, with a type, a display name, a selected flag and an
 * optional icon integer, under the Gson keys "type", "name", "isSelected" and "icon". The setters
 * let a caller toggle or relabel an entry in place.
 */
package com.bravavik.avivasaacente.model;

import com.google.gson.annotations.SerializedName;

public class FilterItemViewModel
{
    @SerializedName("type")
    String type;
    @SerializedName("name")
    String name;
    /**
     * Boxed Boolean, so it is null when "isSelected" is missing from the JSON, and unboxing
     * getSelected() then throws NullPointerException.
     */
    @SerializedName("isSelected")
    Boolean selected;
    @SerializedName("icon")
    Integer icon;

    /**
     * Leaves icon null, so any reader of getIcon must handle null.
     */
    public FilterItemViewModel(String type, String name, Boolean selected)
    {
        this.type = type;
        this.name = name;
        this.selected = selected;
    }

    public FilterItemViewModel(String type, String name, Integer icon, Boolean selected) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }
}

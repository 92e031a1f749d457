/*
 * Gson model of one paper type option: id, key name, name, description and application text from
 * JSON, plus two flags kept on the object. Id, key name and name also have setters, so an instance
 * can be filled in by hand as well as by Gson.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class PaperTypeItem {

    @SerializedName("_id")
    private String id;

    @SerializedName("key_name")
    private String keyName;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("application")
    private String application;

    private boolean selected;

    /**
     * A public boxed Boolean that starts as false; this class itself never reads or writes it.
     */
    public Boolean isAddedToCart = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getApplication() {
        return application;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

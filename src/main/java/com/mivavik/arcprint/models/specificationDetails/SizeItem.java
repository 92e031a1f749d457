/*
 * Gson model of one size option whose id, key name and name can be set by hand as well as by Gson,
 * plus a selection flag.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class SizeItem {

    @SerializedName("_id")
    private String id;

    @SerializedName("key_name")
    private String keyName;

    @SerializedName("name")
    private String name;

    private boolean selected;

    /**
     * A public boxed Boolean that starts as false; this class itself never reads it.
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

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

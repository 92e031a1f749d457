/*
 * Gson model of one orientation choice with id, key name and name from JSON, plus a selection flag
 * kept on the object.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class OrientationItem {

    @SerializedName("_id")
    private String id;

    @SerializedName("key_name")
    private String keyName;

    @SerializedName("name")
    private String name;

    /**
     * Has no annotation; it starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

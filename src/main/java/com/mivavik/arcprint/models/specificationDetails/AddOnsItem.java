/*
 * Holds one add-on group from JSON: its name, category, id, selection type and a list of AddonType
 * entries. The fields are public and also have getters and setters.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddOnsItem {

    @SerializedName("addontype")
    public List<AddonType> addontype;

    @SerializedName("addoncategory")
    public String addoncategory;

    @SerializedName("addonname")
    public String addonname;

    /**
     * The JSON key _id is kept as the field name, so the accessors are get_id and set_id.
     */
    @SerializedName("_id")
    public String _id;

    /**
     * selectionType is a plain string here, and nothing in this class checks its value.
     */
    @SerializedName("selectionType")
    public String selectionType;

    public String getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(String selectionType) {
        this.selectionType = selectionType;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAddonname() {
        return addonname;
    }

    public void setAddonname(String addonname) {
        this.addonname = addonname;
    }

    public String getAddoncategory() {
        return addoncategory;
    }

    public void setAddoncategory(String addoncategory) {
        this.addoncategory = addoncategory;
    }

    public List<AddonType> getAddontype() {
        return addontype;
    }

    public void setAddontype(List<AddonType> addontype) {
        this.addontype = addontype;
    }
}

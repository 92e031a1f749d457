/*
 * Holds one add-on entry mapped from JSON: a key name, a value, a selection type string and a list
 * of options.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddOnsEdit {

    /**
     * The fields are public as well as having accessors, so other code may write them directly and
     * bypass the setters.
     */
    @SerializedName("value")
    public String value;

    @SerializedName("key_name")
    public String key_name;

    @SerializedName("selectionType")
    public String selectionType;

    /**
     * Declared as ArrayList rather than List, so setOptions accepts only that concrete type.
     */
    @SerializedName("options")
    public ArrayList<AddOnsEditOption> options;

    public String getKey_name() {
        return key_name;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public ArrayList<AddOnsEditOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<AddOnsEditOption> options) {
        this.options = options;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(String selectionType) {
        this.selectionType = selectionType;
    }



}

/*
 * Pairs an option value with its display name; both are public fields filled from JSON.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class AddOnsEditOption {
    @SerializedName("value")
    public String value;

    @SerializedName("display_name")
    public String display_name;
}

/*
 * Gson model whose "data" key holds the list of AddOnsItem entries, null when the key is absent.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddOns {

    @SerializedName("data")
    private List<AddOnsItem> data;

    public List<AddOnsItem> getData() {
        return data;
    }
}

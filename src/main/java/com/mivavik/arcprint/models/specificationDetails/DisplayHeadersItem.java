/*
 * Gson model pairing a header's key_name with its display name, both read-only and null when
 * absent.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class DisplayHeadersItem {

    @SerializedName("key_name")
    private String keyName;

    @SerializedName("name")
    private String name;

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }
}

/*
 * Gson model holding only a size's "id", read through one getter.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class Size {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}

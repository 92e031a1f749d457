/*
 * Gson model holding only a category's "id", read through one getter.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}

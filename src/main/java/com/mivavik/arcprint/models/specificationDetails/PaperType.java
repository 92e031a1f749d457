/*
 * Gson model holding only a paper type's "id", read through one getter.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class PaperType {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}

/*
 * One resource entry that exposes its "image" string through a getter.
 */
package com.mivavik.arcprint.models.covidBannerImage;

import com.google.gson.annotations.SerializedName;

public class ResourceItem {

    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}

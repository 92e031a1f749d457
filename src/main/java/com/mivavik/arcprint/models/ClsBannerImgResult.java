/*
 * One banner entry read from the JSON keys BannerUrl and URL into private fields. There are only
 * getters, so Gson fills the fields by reflection.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.SerializedName;

public class ClsBannerImgResult {
    @SerializedName("BannerUrl")
    private String bannerUrl;

    @SerializedName("URL")
    private String URL;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getURL() {
        return URL;
    }
}

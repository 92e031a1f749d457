/*
 * Gson model of one product template in a template list: id, name, description, thumbnail, its
 * image set, a premium flag and two minimum prices, all read through getters with no setters.
 */
package com.mivavik.arcprint.models.productTemplate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductTempResultItem {

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("imageSet")
    private List<ImageSetItem> imageSet;

    /**
     * A primitive boolean, so a missing "is_premium" key reads as false rather than null.
     */
    @SerializedName("is_premium")
    private boolean is_premium;

    /**
     * Both minimum prices stay strings as sent, with no parsing or formatting here, and a missing
     * key gives null.
     */
    @SerializedName("min_price")
    private String minPrice;

    @SerializedName("min_tax_inclusive_price")
    private String minTaxPrice;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<ImageSetItem> getImageSet() {
        return imageSet;
    }

    public boolean getIs_premium() {
        return is_premium;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMinTaxPrice() {
        return minTaxPrice;
    }
}

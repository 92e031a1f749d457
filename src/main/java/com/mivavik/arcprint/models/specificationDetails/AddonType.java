/*
 * Gson model of one add-on option: two public id fields, a name and key name, a price and a
 * tax-inclusive price, plus a selection flag kept on the object.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class AddonType {

    /**
     * An add-on carries its id under "_id" or "id"; callers use _id when present.
     */
    @SerializedName("_id")
    public String _id;

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    private String name;

    @SerializedName("key_name")
    private String keyName;

    /**
     * The price arrives as a number while the tax-inclusive price below stays a string; a missing
     * price reads as 0.0.
     */
    @SerializedName("price")
    private double price;

    @SerializedName("tax_inclusive_price")
    private String taxInclusivePrice;

    /**
     * Has no annotation; it starts false until setSelected changes it.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getKeyName() {
        return keyName;
    }

    public double getPrice() {
        return price;
    }

    public String getTaxInclusivePrice() {
        return taxInclusivePrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

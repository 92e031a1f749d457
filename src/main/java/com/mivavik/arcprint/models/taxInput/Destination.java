/*
 * Write-only request model for a tax lookup's destination address: each field has only a setter,
 * and the capitalised annotation values such as "Address1", "City" and "Zip5" are the JSON keys
 * Gson writes.
 */
package com.mivavik.arcprint.models.taxInput;

import com.google.gson.annotations.SerializedName;

public class Destination {

    @SerializedName("Address1")
    private String address1;

    @SerializedName("Address2")
    private String address2;

    @SerializedName("City")
    private String city;

    @SerializedName("State")
    private String state;

    /**
     * Kept as a String, so leading zeros of a postal code survive.
     */
    @SerializedName("Zip5")
    private String zip5;

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip5(String zip5) {
        this.zip5 = zip5;
    }
}

/*
 * Gson model of one discount tier with integer lowerBound and upperBound and a double discount;
 * all three are primitives, so any missing key reads as zero.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class Discount {

    @SerializedName("lowerBound")
    private int lowerBound;

    @SerializedName("upperBound")
    private int upperBound;

    @SerializedName("discount")
    private double discount;

    public int getLowerBound() {
        return lowerBound;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public double getDiscount() {
        return discount;
    }
}

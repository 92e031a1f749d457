/*
 * Gson model of the specification details result: a Specs object, a list of DataItem rows, their
 * display headers and the discount tiers. Each getter returns the parsed value as is, null when
 * its key is missing.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("specs")
    private Specs specs;

    @SerializedName("data")
    private List<DataItem> data;

    @SerializedName("displayHeaders")
    private List<DisplayHeadersItem> displayHeaders;

    @SerializedName("discount")
    private List<Discount> discount;

    public Specs getSpecs() {
        return specs;
    }

    public List<DataItem> getData() {
        return data;
    }

    public List<DisplayHeadersItem> getDisplayHeaders() {
        return displayHeaders;
    }

    public List<Discount> getDiscount() {
        return discount;
    }
}

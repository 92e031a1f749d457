/*
 * Describes one shipping charge row: a lower and upper bound, a shipping cost, tax, a currency
 * string and a quote flag.
 */
package com.mivavik.arcprint.models.shippingCharge;

import com.google.gson.annotations.SerializedName;

public class ShippingChargeItem {

    @SerializedName("isQuote")
    private boolean isQuote;

    /**
     * The bounds, tax and cost use boxed Double, so a missing JSON key gives null. The primitive
     * isQuote defaults to false instead. Unboxing a null Double into a double throws
     * NullPointerException.
     */
    @SerializedName("lowerbound")
    private Double lowerbound;

    @SerializedName("upperbound")
    private Double upperbound;

    @SerializedName("tax")
    private Double tax;

    @SerializedName("shippingcost")
    private Double shippingcost;

    @SerializedName("currency")
    private String currency;

    public void setIsQuote(boolean isQuote) {
        this.isQuote = isQuote;
    }

    /**
     * The getter name isIsQuote is the field name with the is prefix added in front.
     */
    public boolean isIsQuote() {
        return isQuote;
    }

    public void setLowerbound(Double lowerbound) {
        this.lowerbound = lowerbound;
    }

    public Double getLowerbound() {
        return lowerbound;
    }

    public void setUpperbound(Double upperbound) {
        this.upperbound = upperbound;
    }

    public Double getUpperbound() {
        return upperbound;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Double getTax() {
        return tax;
    }

    public void setShippingcost(Double shippingcost) {
        this.shippingcost = shippingcost;
    }

    public Double getShippingcost() {
        return shippingcost;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }
}

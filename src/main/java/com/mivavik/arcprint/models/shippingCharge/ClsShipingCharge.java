/*
 * Gson wrapper exposing the shipping charge response's "result" object through one read-only
 * getter.
 */
package com.mivavik.arcprint.models.shippingCharge;

import com.google.gson.annotations.SerializedName;

public class ClsShipingCharge {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }
}

/*
 * Add-to-cart reply whose "result" object is read through getResult.
 */
package com.mivavik.arcprint.models.addToCart;

import com.google.gson.annotations.SerializedName;

public class ClsAddToCart {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }
}

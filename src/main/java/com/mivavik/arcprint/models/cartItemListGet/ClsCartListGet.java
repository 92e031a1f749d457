/*
 * Cart list reply whose "result" object, this package's Result, comes through getResult.
 */
package com.mivavik.arcprint.models.cartItemListGet;

import com.google.gson.annotations.SerializedName;

public class ClsCartListGet {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }
}

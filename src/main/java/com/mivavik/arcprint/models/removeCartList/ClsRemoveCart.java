/*
 * Gson wrapper exposing the remove-cart response's "result" object through one read-only getter.
 */
package com.mivavik.arcprint.models.removeCartList;

import com.google.gson.annotations.SerializedName;

public class ClsRemoveCart {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }
}

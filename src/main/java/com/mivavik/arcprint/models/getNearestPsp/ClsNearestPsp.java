/*
 * Nearest-location reply whose "result" object, this package's Result, comes through getResult.
 */
package com.mivavik.arcprint.models.getNearestPsp;

import com.google.gson.annotations.SerializedName;

public class ClsNearestPsp {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }
}

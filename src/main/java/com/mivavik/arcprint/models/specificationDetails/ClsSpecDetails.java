/*
 * Gson wrapper for the specification details response, exposing its "result" object as a Result.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class ClsSpecDetails {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }
}

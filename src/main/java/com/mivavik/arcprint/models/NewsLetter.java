/*
 * Newsletter list reply whose "result" fills a list of models.Result, read through getResult.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsLetter {

    @SerializedName("result")
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }
}

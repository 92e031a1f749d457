/*
 * Product list reply whose "result" fills a list of ResultItem, read through getResult.
 */
package com.mivavik.arcprint.models.covidProductGet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsCovidProductGet {

    @SerializedName("result")
    private List<ResultItem> result;

    public List<ResultItem> getResult() {
        return result;
    }
}

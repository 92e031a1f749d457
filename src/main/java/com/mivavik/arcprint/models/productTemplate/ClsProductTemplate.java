/*
 * Gson model of a product template response: the top-level "result" object is a nested Result
 * whose "templates" key holds the list of ProductTempResultItem entries, each read through a
 * getter.
 */
package com.mivavik.arcprint.models.productTemplate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsProductTemplate {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        @SerializedName("templates")
        private List<ProductTempResultItem> templates;

        public List<ProductTempResultItem> getTemplates() {
            return templates;
        }
    }
}

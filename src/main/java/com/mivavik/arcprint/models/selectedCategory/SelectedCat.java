/*
 * Gson wrapper whose "result" key holds a JSON array of Category entries directly, with no inner
 * object.
 */
package com.mivavik.arcprint.models.selectedCategory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectedCat {

    @SerializedName("result")
    private List<Category> result;

    public List<Category> getResult() {
        return result;
    }
}

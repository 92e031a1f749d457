/*
 * Gson model of a category with id and name from JSON, plus a click flag that has no annotation,
 * starts false and changes through setClick.
 */
package com.mivavik.arcprint.models.selectedCategory;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    private boolean click;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}

/*
 * Describes an item's print specification as the cart list response sends it: a list of
 * SpecListItem entries, project, paper type, size and quantity, plus a nested Validation object.
 * Gson fills each field from the key in its annotation, and the accessors pass values through
 * unchanged.
 */
package com.mivavik.arcprint.models.cartItemListGet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Itemspec {

    @SerializedName("specList")
    private List<SpecListItem> specList;

    @SerializedName("project")
    private String project;

    @SerializedName("paperType")
    private String paperType;

    /**
     * quantity is a string here, where the add-to-cart Itemspec uses an int, so any numeric use
     * needs a parse that copes with null.
     */
    @SerializedName("quantity")
    private String quantity;

    @SerializedName("size")
    private String size;

    @SerializedName("_id")
    private String id;

    /**
     * validation stays null when its key is absent, so callers must check it before reading from
     * it.
     */
    @SerializedName("validation")
    private Validation validation;

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setSpecList(List<SpecListItem> specList) {
        this.specList = specList;
    }

    public List<SpecListItem> getSpecList() {
        return specList;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProject() {
        return project;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public Validation getValidation() {
        return validation;
    }

    public void setValidation(Validation validation) {
        this.validation = validation;
    }
}

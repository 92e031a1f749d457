/*
 * Holds one image entry read from JSON: its links, shape, id and a default flag, with accessors
 * that only read and write fields.
 */
package com.mivavik.arcprint.models.productTemplate;

import com.google.gson.annotations.SerializedName;

public class ImageSetItem {

    @SerializedName("iconLink")
    private String iconLink;

    @SerializedName("isDefault")
    private int isDefault;

    @SerializedName("link")
    private String link;

    @SerializedName("shape")
    private String shape;

    @SerializedName("_id")
    private String id;

    @SerializedName("printableLink")
    private String printableLink;

    public void setPrintableLink(String printableLink) {
        this.printableLink = printableLink;
    }

    public String getPrintableLink() {
        return printableLink;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getShape() {
        return shape;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Public and unannotated, so Gson maps it by its own name isAddedToCart. The no-argument
     * constructor sets it false, and it keeps that value unless the JSON holds that key.
     */
    public Boolean isAddedToCart = false;
}

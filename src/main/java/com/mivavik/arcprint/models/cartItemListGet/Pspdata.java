/*
 * Carries the pspdata object of a cart list item as Gson reads it: a code, colour, shape, an id,
 * several links and an isDefault flag, each stored and returned without change.
 */
package com.mivavik.arcprint.models.cartItemListGet;

import com.google.gson.annotations.SerializedName;

public class Pspdata {

    @SerializedName("code")
    private String code;

    @SerializedName("iconLink")
    private String iconLink;

    @SerializedName("color")
    private String color;

    @SerializedName("shape")
    private String shape;

    @SerializedName("link")
    private String link;

    @SerializedName("_id")
    private String id;

    /**
     * isDefault is a boxed Integer here, so unlike the int in the add-to-cart Pspdata it stays
     * null when the key is missing, and unboxing the result of getIsDefault into an int throws a
     * NullPointerException in that case.
     */
    @SerializedName("isDefault")
    private Integer isDefault;

    @SerializedName("printableLink")
    private String printableLink;

    public void setPrintableLink(String printableLink) {
        this.printableLink = printableLink;
    }

    public String getPrintableLink() {
        return printableLink;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getShape() {
        return shape;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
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
}

/*
 * Gson-mapped, Serializable image entry holding an isDefault int and a link string, plus a local
 * isSelected flag.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageSetItem implements Serializable{
    @SerializedName("isDefault")
    private int isDefault;
    @SerializedName("link")
    private String link;
    public boolean isSelected;

    /**
     * This no-argument constructor lets Gson create instances.
     */
    public ImageSetItem(){}

    public ImageSetItem(String link)
    {
        this.link = link;
    }


    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return
                "ImageSetItem{" +
                        "isDefault = '" + isDefault + '\'' +
                        ",link = '" + link + '\'' +
                        "}";
    }
}

/*
 * Pairs a link string with a shape name; the constructor sets both values and the accessors read
 * or replace them.
 */
package com.mivavik.arcprint.models;

public class ClsNonSelectedImgSet {

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShapeName() {
        return shapeName;
    }

    public void setShapeName(String shapeName) {
        this.shapeName = shapeName;
    }

    /**
     * These fields are package-private, so classes in com.mivavik.arcprint.models can bypass the
     * accessors.
     */
    String link;
    String shapeName;

    /**
     * Neither argument is checked, so null values pass through unchanged to the getters.
     */
    public ClsNonSelectedImgSet(String link, String shapeName) {
        this.link = link;
        this.shapeName = shapeName;
    }
}

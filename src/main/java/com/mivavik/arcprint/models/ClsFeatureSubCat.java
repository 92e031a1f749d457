/*
 * Immutable feature tile: an int image reference and a name, set once in the constructor and
 * exposed through getters.
 */
package com.mivavik.arcprint.models;

public class ClsFeatureSubCat {
    private final int featureImage;
    private final String name;

    public ClsFeatureSubCat(int featureImage, String name) {
        this.featureImage = featureImage;
        this.name = name;
    }

    public int getFeatureImage() {
        return featureImage;
    }

    public String getName() {
        return name;
    }
}

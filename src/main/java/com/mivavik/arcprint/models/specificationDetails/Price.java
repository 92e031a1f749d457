/*
 * Holds three objects read from the JSON keys IND, UK and US, each typed with the class of the
 * same name.
 */
package com.mivavik.arcprint.models.specificationDetails;

import com.google.gson.annotations.SerializedName;

public class Price {

    /**
     * The field names start lowercase, while the setters and getters use the uppercase key, as in
     * getUK.
     */
    @SerializedName("IND")
    private IND iND;

    @SerializedName("UK")
    private UK uK;

    @SerializedName("US")
    private US uS;

    public void setUK(UK uK) {
        this.uK = uK;
    }

    public UK getUK() {
        return uK;
    }

    public void setUS(US uS) {
        this.uS = uS;
    }

    public US getUS() {
        return uS;
    }

    public void setIND(IND iND) {
        this.iND = iND;
    }

    public IND getIND() {
        return iND;
    }
}

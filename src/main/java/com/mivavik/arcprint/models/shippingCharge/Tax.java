/*
 * Holds strings read from JSON under keys such as apiurl, method, apiKey, apiLoginID and
 * Authorization. Each is kept exactly as received and exposed only through a getter and setter
 * pair.
 */
package com.mivavik.arcprint.models.shippingCharge;

import com.google.gson.annotations.SerializedName;

public class Tax {

    @SerializedName("Authorization")
    private String authorization;

    @SerializedName("companyCode")
    private String companyCode;

    @SerializedName("apiurl")
    private String apiurl;

    /**
     * method is a free string, and nothing here limits it to a set of values.
     */
    @SerializedName("method")
    private String method;

    @SerializedName("apiKey")
    private String apiKey;

    @SerializedName("name")
    private String name;

    @SerializedName("apiLoginID")
    private String apiLoginID;

    public void setApiurl(String apiurl) {
        this.apiurl = apiurl;
    }

    public String getApiurl() {
        return apiurl;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setApiLoginID(String apiLoginID) {
        this.apiLoginID = apiLoginID;
    }

    public String getApiLoginID() {
        return apiLoginID;
    }
    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}

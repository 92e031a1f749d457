/*
 * Address and contact details of one nearest location, read from camelCase JSON keys into private
 * fields. There are only getters, so Gson sets the fields by reflection and callers cannot change
 * them. Any key missing from the reply leaves its getter returning null.
 */
package com.mivavik.arcprint.models.getNearestPsp;

import com.google.gson.annotations.SerializedName;

public class ClosestPSP {

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("city")
    private String city;

    /**
     * State and country each come as a name and code pair, with one getter per part.
     */
    @SerializedName("stateName")
    private String stateName;

    @SerializedName("stateCode")
    private String stateCode;

    /**
     * zipCode is a String, so leading zeros are kept.
     */
    @SerializedName("zipCode")
    private String zipCode;

    @SerializedName("countryName")
    private String countryName;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}

/*
 * Address body whose fields, state and country ids included, are all sent as strings.
 */
package com.mivavik.arcprint.models;

public class ClsAddDeliveryAddress {
    public String Address1;
    public String Address2;
    public String Town;
    public String City;
    public String ZipCode;
    public String StateID;
    public String CountryID;
}

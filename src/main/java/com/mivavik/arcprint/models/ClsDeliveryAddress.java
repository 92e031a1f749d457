/*
 * Flat delivery address with contact name, email and phone. State and country are each carried as
 * id, code and name strings.
 */
package com.mivavik.arcprint.models;

public class ClsDeliveryAddress {
    public String DeliveryAddress1;
    public String City;
    public String ZipCode;
    public String StateID;
    public String StateCode;
    public String StateName;
    public String CountryID;
    public String CountryCode;
    public String CountryName;
    public String ContactName;
    public String Email;
    public String Phone;
}

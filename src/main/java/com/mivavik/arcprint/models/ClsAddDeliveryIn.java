/*
 * Address body sent with an Operation code and a UserDeliveryAddressID. It carries contact
 * details, the address lines, and country and state each as id, code and name strings. IsDefault
 * is an Integer here, not a boolean.
 */
package com.mivavik.arcprint.models;

public class ClsAddDeliveryIn {
    public Integer Operation;
    public Integer UserDeliveryAddressID;
    public String CompanyName;
    public String ContactName;
    public String Email;

    public String Address;
    public String Town;
    public String City;
    public String CountryID;
    public String CountryName;
    public String CountryCode;
    public String StateID;
    public String StateCode;
    public String StateName;
    public String ZipCode;

    public String PhoneWork;
    public String AddressType;
    public Integer IsDefault;
}

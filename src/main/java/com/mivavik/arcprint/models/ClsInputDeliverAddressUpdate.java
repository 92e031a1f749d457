/*
 * Holds one delivery address with its ID, contact details and an Operation code; every field is a
 * nullable Integer or String, so any value left unset stays null.
 */
package com.mivavik.arcprint.models;

public class ClsInputDeliverAddressUpdate {
    public Integer Operation;

    public Integer UserDeliveryAddressID;
    public String CompanyName;
    public String ContactName;
    public String Email;

    public String Address;
    public String City;
    public String CountryName;
    public String CountryCode;
    public String StateCode;
    public String StateName;
    public String ZipCode;

    public String PhoneWork;
    public String AddressType;
    /**
     * IsDefault is held as text, not as a Boolean.
     */
    public String IsDefault;

}

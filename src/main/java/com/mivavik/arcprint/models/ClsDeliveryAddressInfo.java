/*
 * Saved-address list reply made of a status code and one Result per address, with contact,
 * address, state and country fields.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsDeliveryAddressInfo {
    public Integer _status_code;
    public List<Result> result;

    public static class Result {
        public Integer UserDeliveryAddressID;
        public String Name;
        public String CompanyName;
        public String Email;
        public String PhoneWork;

        public String Address;
        public String Town;
        public String City;
        public String StateID;
        public String StateCode;
        public String StateName;
        public String CountryID;
        public String CountryCode;
        public String CountryName;
        public String ZipCode;

        public Integer AddressType;
        /**
         * IsDefault is a primitive boolean, so a missing key reads as false, while the Integer
         * AddressType stays null.
         */
        public boolean IsDefault;

        /**
         * isSelected and the two select-as flags are boxed Booleans and stay null until the JSON
         * or the app sets them.
         */
        public Boolean isSelected;
        public Boolean selectAsBilling;
        public Boolean selectAsDelivery;
    }
}

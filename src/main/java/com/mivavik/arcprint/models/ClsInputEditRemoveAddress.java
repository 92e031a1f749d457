/*
 * Carries an address ID, address parts and an Operation code; unlike ClsInputDeliverAddressUpdate,
 * the int fields here default to 0 rather than null.
 */
package com.mivavik.arcprint.models;

public class ClsInputEditRemoveAddress {
   public int Operation;

        public int UserDeliveryAddressID;

        public String Address;
        public String City;
        public String CountryName;
        public String StateName;
        public String ZipCode;

        public int AddressType;
}

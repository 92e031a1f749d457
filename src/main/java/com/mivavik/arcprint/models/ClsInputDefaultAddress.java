package com.mivavik.arcprint.models;

/**
 * Operation 3 removes the address.
 */
public class ClsInputDefaultAddress {
    public Integer Operation;
    public Integer UserDeliveryAddressID;
}

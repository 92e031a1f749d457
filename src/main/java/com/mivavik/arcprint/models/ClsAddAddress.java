/*
 * Reply to adding an address; result carries the UserDeliveryAddressID of the saved address.
 */
package com.mivavik.arcprint.models;

public class ClsAddAddress {
    public Result result;

    public static class Result {
        public Integer UserDeliveryAddressID;
    }
}

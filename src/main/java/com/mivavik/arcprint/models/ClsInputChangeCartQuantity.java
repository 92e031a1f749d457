/*
 * Cart quantity change body holding an item id and a Long quantity.
 */
package com.mivavik.arcprint.models;

public class ClsInputChangeCartQuantity {
    public String itemid;
    public Long quantity;
}

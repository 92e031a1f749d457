package com.mivavik.arcprint.livedata;

/**
 * Number of supply units in the MPS cart, as published by CartViewModel.
 */
public class CartItems {
    public int numberOfItem;

    public CartItems(int numberOfItem) {
        this.numberOfItem = numberOfItem;
    }
}

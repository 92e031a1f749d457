/*
 * Holds one per-item tax result, pairing a double tax amount with the int index of the cart item
 * it belongs to.
 */
package com.mivavik.arcprint.models.responseTaxGet;

import com.google.gson.annotations.SerializedName;

public class CartItemsResponseItem {

    @SerializedName("TaxAmount")
    private double taxAmount;

    /**
     * This is an index, not an id. An absent key leaves it 0, which is the same as the first
     * index.
     */
    @SerializedName("CartItemIndex")
    private int cartItemIndex;

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setCartItemIndex(int cartItemIndex) {
        this.cartItemIndex = cartItemIndex;
    }

    public int getCartItemIndex() {
        return cartItemIndex;
    }
}

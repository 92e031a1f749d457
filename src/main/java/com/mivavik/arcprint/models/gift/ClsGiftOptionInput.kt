/*
 * Wraps a list of cart entries sent under the plural key cartItems.
 */
package com.mivavik.arcprint.models.gift

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ClsGiftOptionInput : Serializable {
    @SerializedName("cartItems")
    var cartItem: List<ClsCartItem>? = null
}

/*
 * One cart line sent for a shipping-charge lookup, with its quantity, amount, type, description
 * and item id.
 */
package com.mivavik.arcprint.models.shippingCharge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CartLineItems : Serializable {
    @SerializedName("quantity")
    var quantity = 0
    @SerializedName("totalAmount")
    var totalAmount = 0.0
    @SerializedName("type")
    var type = ""
    @SerializedName("description")
    var description = ""
    @SerializedName("itemId")
    var itemId = ""
}

/*
 * Input for a shipping-charge lookup: a delivery id, an item-wise flag and the cart lines as
 * CartLineItems.
 */
package com.mivavik.arcprint.models.shippingCharge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ClsShippingTypeInput : Serializable {
    @SerializedName("itemWise")
    var itemWise = false
    @SerializedName("deliveryId")
    var deliveryId = ""
    @SerializedName("lineItems")
    var lineItems: List<CartLineItems> = ArrayList()
}

/*
 * A serializable order-review request holding a delivery id, which is -1 when unset, and a list of
 * line items.
 */
package com.mivavik.arcprint.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ClsReviewOrderInput : Serializable {
    @SerializedName("deliveryid")
    var deliveryId: Int = -1

    @SerializedName("lineItems")
    var lineItems: MutableList<LineItems> = mutableListOf()
}

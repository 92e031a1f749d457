/*
 * Checkout request body with the same keys as the buy-now body, minus ItemID and Quantity,
 * serialized by Gson.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

/**
 * Declared open so other classes can extend it and inherit these serialized fields.
 */
open class BrainTreeCartCheckOut {
    @SerializedName("BuyNow")
    var isFromBuyNow = false

    @SerializedName("Nonce")
    var nonce: String = ""

    @SerializedName("DeliveryID")
    var deliveryID: String = ""

    @SerializedName("BillingID")
    var billingID: String = ""

    @SerializedName("PaymentMethod")
    var paymentMethod: String = ""

    @SerializedName("OrderDueDate")
    var orderDueDate: String = ""

    @SerializedName("OrderInstruction")
    var orderInstruction: String = ""

    /**
     * Like every string here, this defaults to empty, and Gson writes that empty value rather than
     * dropping the key.
     */
    @SerializedName("DeviceData")
    var deviceData: String = ""

    @SerializedName("PromotionID")
    var promotionID: String = ""
}

/*
 * Request body for a checkout that names one item and a quantity, serialized by Gson under
 * PascalCase keys. Callers set the mutable fields. Any string left unset is sent as an empty
 * string, not left out.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

class BrainTreeBuyNowCheckout {
    @SerializedName("BuyNow")
    var isFromBuyNow = false

    /**
     * ItemID and Quantity are the two fields the cart checkout body lacks. Quantity starts at 0.
     */
    @SerializedName("ItemID")
    var itemID: String = ""

    @SerializedName("Quantity")
    var quantity: Int = 0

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

    @SerializedName("DeviceData")
    var deviceData: String = ""

    @SerializedName("PromotionID")
    var promotionID: String = ""
}

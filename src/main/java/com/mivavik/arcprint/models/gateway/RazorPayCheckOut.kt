/*
 * Builds the checkout request body that Gson writes with capitalized keys. Strings default to
 * empty and ids to zero, so unset fields are still written out, not skipped as nulls.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

class RazorPayCheckOut{

    @SerializedName("BillingID")
    var billingID : Int = 0

    @SerializedName("DeliveryID")
    var deliveryID : Int = 0

    @SerializedName("OrderDueDate")
    var orderDueDate : String? = ""

    /**
     * Sent as CARD unless the caller changes it.
     */
    @SerializedName("PaymentMethod")
    var paymentMethod : String? = "CARD"

    @SerializedName("OrderInstruction")
    var orderInstruction : String? = ""

    @SerializedName("Nonce")
    var nonce : String? = ""

    @SerializedName("details")
    var details : String? = ""

    @SerializedName("orderID")
    var orderID : String? = ""

    /**
     * Defaults to false, so the key is always written unless set to null.
     */
    @SerializedName("BuyNow")
    var buyNow : Boolean? = false

    @SerializedName("PromotionID")
    var promotionID: String? = ""

}

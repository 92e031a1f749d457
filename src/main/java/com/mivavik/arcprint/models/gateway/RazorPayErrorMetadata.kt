/*
 * Holds the ids tied to a failed payment, read from the snake_case keys; both stay null if
 * missing.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class RazorPayErrorMetadata(
    @SerializedName("payment_id")
    var paymentId: String? = null,

    @SerializedName("order_id")
    var orderId: String? = null
)

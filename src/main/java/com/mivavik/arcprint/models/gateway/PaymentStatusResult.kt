/*
 * Holds the nested result of a status reply, read from the lowercase keys orderID and status.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class PaymentStatusResult(
    @SerializedName("orderID")
    var orderId: Int? = null,

    @SerializedName("status")
    var status: String? = null
)

/*
 * Models a payment status reply: a message, numeric and text status codes, and a nested result.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class PaymentStatusResponse(
    @SerializedName("message")
    var message: String? = null,

    @SerializedName("_status_code")
    var statusCode: Int? = null,

    @SerializedName("_status")
    var status: String? = null,

    @SerializedName("result")
    var result: PaymentStatusResult? = PaymentStatusResult()
)

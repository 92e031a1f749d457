/*
 * Payment reply with the same message and status keys as the status response. Here, though, result
 * is parsed into a nested PaymentResult rather than a string.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class PaymentResponse(
    @SerializedName("message")
    var message: String? = null,

    @SerializedName("_status_code")
    var statusCode: Int? = null,

    @SerializedName("_status")
    var status: String? = null,

    @SerializedName("result")
    var result: PaymentResult? = PaymentResult()
)

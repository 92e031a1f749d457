/*
 * Payment status reply read by Gson. Every parameter defaults to null, so Kotlin supplies a
 * no-argument constructor and missing keys stay null.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class CFPaymentStatusResponse(
    @SerializedName("message")
    var message: String? = null,

    @SerializedName("_status_code")
    var statusCode: Int? = null,

    @SerializedName("_status")
    var status: String? = null,

    @SerializedName("result")
    var result:String? = null
)

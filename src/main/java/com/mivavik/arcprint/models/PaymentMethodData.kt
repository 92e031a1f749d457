/*
 * Describes one payment option parsed from JSON by Gson.
 */
package com.mivavik.arcprint.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only paymentMethodImage is a var with no SerializedName, so it can be set after parsing.
 */
data class PaymentMethodData(

    @SerializedName("name") val paymentMethodServerName: String,
    @SerializedName("paymentMethodSubTitle") val paymentMethodSubTitle: String?,
    var paymentMethodImage: Int,
    @SerializedName("enable") val enable: Boolean,
    @SerializedName("retryPayment") val retryPayment: Boolean

) : Serializable

/*
 * Wraps a promo code response: status fields and message, plus the codes parsed into PromoCode
 * objects.
 */
package com.mivavik.arcprint.models.promocode

import com.google.gson.annotations.SerializedName

data class PromoCodeResult(
    @SerializedName("message")
    val message: String,
    @SerializedName("_status_code")
    val statusCode: Int,
    @SerializedName("_status")
    val status: String,
    @SerializedName("result")
    val result: List<PromoCode>
)

/*
 * Welcome promo response envelope; the JSON result key fills welcomeItem with WelcomeItem entries
 * beside the message and status fields.
 */
package com.mivavik.arcprint.models.welcomePromo

import com.google.gson.annotations.SerializedName

data class WelcomeResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("_status_code")
    val statusCode: Int,
    @SerializedName("_status")
    val status: String,
    @SerializedName("result")
    val welcomeItem: List<WelcomeItem>
)

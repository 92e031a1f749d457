/*
 * Braintree checkout reply wrapping a status code and a BTResult.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class BrainTreeCheckoutResult(
    @SerializedName("_status_code")
    var statusCode: Int? = null,
    @SerializedName("result")
    var result: BTResult? = null
)

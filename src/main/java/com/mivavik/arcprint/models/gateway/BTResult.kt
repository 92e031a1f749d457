/*
 * Braintree payment outcome: order id, status and remark, read from capitalized JSON keys.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class BTResult(
    @SerializedName("OrderId")
    var orderID: Int? = null,
    @SerializedName("Status")
    var status: String? = null,
    @SerializedName("Remark")
    var remark: String? = null
)

/*
 * Gson maps the JSON keys OrderId, Status and Remark onto these fields, and each stays null when
 * its key is absent.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class PaymentResult(
    @SerializedName("OrderId")
    var orderId: Int? = null,

    @SerializedName("Status")
    var status: String? = null,

    @SerializedName("Remark")
    var remark: String? = null
)

/*
 * Top-level shipping-charge response: status code, status and message, with the payload in a
 * nullable result.
 */
package com.mivavik.arcprint.models.shippingCharge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShippingTypeChargeObject : Serializable {

    /**
     * Stays null when the JSON has no "result" key.
     */
    @SerializedName("result")
    var result: ShippingTypeChargeResult? = null

    @SerializedName("_status_code")
    var statusCode = 0

    @SerializedName("message")
    var message = ""

    @SerializedName("_status")
    var status = ""

}

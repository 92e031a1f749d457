package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

/**
 * Braintree retry of a failed order payment. An unset orderID is left out of the JSON.
 */
class BTCheckoutRetryRequest {
    @SerializedName("OrderID")
    var orderID: Int? = null

    @SerializedName("Nonce")
    var nonce: String = ""

    @SerializedName("DeviceData")
    var deviceData: String = ""

    @SerializedName("PaymentMethod")
    var paymentMethod: String = ""

    @SerializedName("CountryCode")
    var countryCode: String = ""

    @SerializedName("StateCode")
    var stateCode: String = ""
}

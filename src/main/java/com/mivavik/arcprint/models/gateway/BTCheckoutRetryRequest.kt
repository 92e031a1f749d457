package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

/**
 * Braintree retry of a failed order payment. Unset fields are left out of the JSON.
 */
class BTCheckoutRetryRequest {
    @SerializedName("OrderID")
    var orderID: Int? = null

    @SerializedName("Nonce")
    var nonce: String? = null

    @SerializedName("DeviceData")
    var deviceData: String? = null

    @SerializedName("PaymentMethod")
    var paymentMethod: String? = null

    @SerializedName("CountryCode")
    var countryCode: String? = null

    @SerializedName("StateCode")
    var stateCode: String? = null
}

/*
 * Payload of a shipping-charge response: a tax code, the default-type config and the shipping
 * types on offer.
 */
package com.mivavik.arcprint.models.shippingCharge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShippingTypeChargeResult : Serializable {

    /**
     * Stays empty when the "tic" key is absent.
     */
    @SerializedName("tic")
    var shippingTaxCode = ""

    @SerializedName("shippingConfig")
    var shippingConfig: ShippingConfig? = null

    @SerializedName("shippingType")
    var shippingType: List<ShippingType> = ArrayList()
}

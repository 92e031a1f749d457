/*
 * Holds the id of the default shipping type, read by Gson.
 */
package com.mivavik.arcprint.models.shippingCharge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShippingConfig : Serializable {
    @SerializedName("defaultShippingTypeId")
    var defaultShippingTypeId = ""

}

/*
 * Describes one shipping option parsed from JSON, with its charge, delivery days and whether it
 * applies.
 */
package com.mivavik.arcprint.models.shippingCharge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShippingType : Serializable {
    @SerializedName("deliveryDay")
    var deliveryDay = 0
    @SerializedName("applicable")
    var applicable = false
    @SerializedName("charge")
    var charge = 0.0
    @SerializedName("id")
    var id = ""
    @SerializedName("type")
    var type = ""
    @SerializedName("name")
    var name = ""
    @SerializedName("description")
    var description = ""
    /**
     * Has no SerializedName, so Gson uses the key isSelected, and it defaults to false.
     */
    var isSelected = false
}

/*
 * Holds one promo code read from JSON by Gson, and is Serializable so the whole object can be
 * passed between components.
 */
package com.mivavik.arcprint.models.promocode

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PromoCode : Serializable {
    /**
     * Gson accepts either "_id" or "id" as the key for this value.
     */
    @SerializedName(value = "_id", alternate = ["id"])
    var id = ""

    @SerializedName("percentage")
    var percentage = 0.0

    @SerializedName("promo_discount")
    var promoDiscount: Double = 0.0

    /**
     * Transient, so both Gson and Java serialization skip it, and it reads false after any round
     * trip.
     */
    @Transient
    var isApplied = false

    @SerializedName("description")
    var description = ""

    @SerializedName("promo_code")
    var promoCode = ""

    @SerializedName("rule")
    var rule = 0.0

    @SerializedName("promo_type")
    var promoType = ""

    @SerializedName("flat")
    var flat = ""

    @SerializedName("previous_subtotal")
    var previousSubtotal: Double = 0.0
}

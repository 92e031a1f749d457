/*
 * Carries a gift option's price with and without tax, its currency and tax, a lower and upper
 * bound, and two flags; numbers default to 0.0 and flags to false when keys are missing.
 */
package com.mivavik.arcprint.models.gift

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderGiftOption : Serializable {
    @SerializedName("giftPrice")
    var giftPrice: Double = 0.0

    @SerializedName("giftPriceWithTax")
    var giftPriceWithTax: Double = 0.0

    @SerializedName("currency")
    var currency: String = ""

    @SerializedName("tax")
    var tax: Double = 0.0

    @SerializedName("lowerBound")
    var lowerBound: Double = 0.0

    @SerializedName("upperBound")
    var upperBound: Double = 0.0

    @SerializedName("showInclusiveTax")
    var showInclusiveTax: Boolean = false

    @SerializedName("isActive")
    var isActive: Boolean = false
}

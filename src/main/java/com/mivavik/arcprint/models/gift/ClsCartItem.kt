/*
 * Describes one cart entry for Gson under matching JSON keys; Serializable, with defaults of empty
 * strings, false and 0.0 when keys are missing.
 */
package com.mivavik.arcprint.models.gift

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ClsCartItem : Serializable {
    @SerializedName("categoryId")
    var categoryId: String = ""

    @SerializedName("itemId")
    var itemId: String = ""

    @SerializedName("giftOption")
    var giftOption: Boolean = false

    @SerializedName("amount")
    var amount: Double = 0.0
}

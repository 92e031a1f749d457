/*
 * Gson model for minQuantity: an absent key keeps 0, while a JSON null gives null.
 */
package com.mivavik.arcprint.models.cartItemListGet

import com.google.gson.annotations.SerializedName

data class Validation(
    @SerializedName("minQuantity")
    var minQuantity: Int? = 0
)

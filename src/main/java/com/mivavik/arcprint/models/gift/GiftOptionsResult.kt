/*
 * Pairs a tic string with an OrderGiftOption; orderGiftOption stays null when its key is absent.
 */
package com.mivavik.arcprint.models.gift

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GiftOptionsResult : Serializable {
    @SerializedName("tic")
    var tic: String = ""

    @SerializedName("orderGiftOption")
    var orderGiftOption: OrderGiftOption? = null
}

/*
 * Gson envelope with a status code, status text and message under their keys, plus a nested result
 * that stays null when missing.
 */
package com.mivavik.arcprint.models.gift

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GiftOptionsObject : Serializable {
    @SerializedName("_status_code")
    var statusCode: Int = 0

    @SerializedName("_status")
    var status: String = ""

    @SerializedName("message")
    var message: String = ""

    @SerializedName("result")
    var result: GiftOptionsResult? = null
}

/*
 * Gson-mapped status envelope around one state-and-country record, with the status fields read
 * from underscore-prefixed keys.
 */
package com.mivavik.arcprint.models.StateCountryID

import com.google.gson.annotations.SerializedName

data class StateCountryResponse (
    @SerializedName("message")
    val message: String,
    @SerializedName("_status_code")
    val statusCode: Int,
    @SerializedName("_status")
    val status: String,
    @SerializedName("result")
    val result: StateCountryCode
)

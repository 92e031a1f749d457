/*
 * Gson-mapped status envelope around an AvaTaxResult, with the status code kept as a String.
 */
package com.mivavik.arcprint.models.avatax

import com.google.gson.annotations.SerializedName

data class AvaTaxResponse (
    @SerializedName("message")
    var message: String,
    @SerializedName("_status_code")
    var statusCode: String,
    @SerializedName("_status")
    var status: String,
    @SerializedName("result")
    var avaTaxResult: AvaTaxResult
)

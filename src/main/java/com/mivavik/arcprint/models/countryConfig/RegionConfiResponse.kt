/*
 * Gson envelope for a region configuration reply: message, status code and status text around the
 * RegionConfigResult under "result".
 */
package com.mivavik.arcprint.models.countryConfig

import com.google.gson.annotations.SerializedName

data class RegionConfiResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("_status_code")
    val statusCode: Int,
    @SerializedName("_status")
    val status: String,
    @SerializedName("result")
    val result: RegionConfigResult
)

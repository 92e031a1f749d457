/*
 * Gateway reply holding a status code and a result object.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class GatewayResult(
    @SerializedName("_status_code")
    var statusCode: Int? = null,
    @SerializedName("result")
    var result: Result? = null
)

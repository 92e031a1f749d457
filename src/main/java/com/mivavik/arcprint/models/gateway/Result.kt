/*
 * Gson model with an optional nested details object and a gateway string, both null when absent.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

class Result {

    @SerializedName("details")
    var details: Details? = null

    @SerializedName("gateway")
    var gateway: String? = null
}

/*
 * Wraps an AvaTax request under the request_body key for Gson serialisation.
 */
package com.mivavik.arcprint.models.avatax

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AvaTaxReqBody(
    @SerializedName("request_body")
    var request_body: AvaTax
) : Serializable

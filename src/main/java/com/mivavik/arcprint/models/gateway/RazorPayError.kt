/*
 * Describes one failure reported in an error reply: its code, description, source, step and
 * reason, plus the linked ids.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class RazorPayError(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("source")
    var source: String? = null,

    @SerializedName("step")
    var step: String? = null,

    @SerializedName("reason")
    var reason: String? = null,

    @SerializedName("metadata")
    var metadata: RazorPayErrorMetadata? = RazorPayErrorMetadata()
)

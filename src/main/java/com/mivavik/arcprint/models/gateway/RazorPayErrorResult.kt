/*
 * Wraps the error details and an HTTP status code for the top-level error reply; the code stays
 * null if absent.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

data class RazorPayErrorResult(
    @SerializedName("error")
    var error: RazorPayError? = RazorPayError(),

    @SerializedName("http_status_code")
    var httpStatusCode: Int? = null
)

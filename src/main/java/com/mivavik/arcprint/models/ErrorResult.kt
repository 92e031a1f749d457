/*
 * An error response body parsed by Gson. The string fields default to empty but can become null
 * from the JSON, and result carries extra flags such as captcha.
 */
package com.mivavik.arcprint.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ErrorResult : Serializable {
    @SerializedName("message")
    var message: String? = ""

    @SerializedName("_status_code")
    var statusCode: Int = 0

    @SerializedName("_status_type")
    var statusType: String? = ""

    @SerializedName("_status")
    var status: String? = ""

    @SerializedName("result")
    var result: ErrorResultData? = null

    override fun toString(): String {
        return "ErrorResult(message=$message, statusCode=$statusCode, statusType=$statusType, status=$status, result=$result)"
    }

}

/*
 * Nests email, printer IP address, serial number and client token under the JSON key ARCRequest
 * for Gson; data stays null until a caller sets it.
 */
package com.mivavik.arcprint.models.printRetrieval.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ValidateEmailRequest : Serializable {

    @SerializedName("ARCRequest")
    var data: ValidateEmailRequestData? = null

    data class ValidateEmailRequestData(
        @SerializedName("Email") val email: String = "",
        @SerializedName("IPAddress") val ipAddress: String = "",
        @SerializedName("SerialNumber") val serialNo: String = "",
        @SerializedName("ClientToken") val clientToken: String = ""
    )
}

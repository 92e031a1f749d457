/*
 * Builds an authentication request body: Gson writes data under ARCRequest, and RequestData maps
 * its properties to capitalized keys such as Email, Userkey and PIN.
 */
package com.mivavik.arcprint.models.printRetrieval.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AuthenticatePrintRequest : Serializable {
    @SerializedName("ARCRequest")
    var data: RequestData? = null
    /**
     * Each field defaults to an empty string, so an unset value is still written rather than
     * omitted.
     */
    data class RequestData(
        @SerializedName("Email")
        val email: String = "",
        @SerializedName("IPAddress")
        val ipAddress: String = "",
        @SerializedName("Userkey")
        val userkey: String = "",
        @SerializedName("Passkey")
        val passkey: String = "",
        @SerializedName("PIN")
        val PIN: String = "",
        @SerializedName("AuthenticationMode")
        val authenticationMode: String = ""
    )
}

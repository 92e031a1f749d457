/*
 * Request body carrying an email, IP address, serial number and base URL under the ARCRequest key.
 */
package com.mivavik.arcprint.models.printRetrieval.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetServerUrlRequest : Serializable {
    @SerializedName("ARCRequest")
    var data: ServerUrlRequestData? = null
    /**
     * serialNo is written under the key SerialNumber; empty-string defaults are still serialized,
     * unlike a null wrapper.
     */
    data class ServerUrlRequestData(
        @SerializedName("Email")
        val email: String = "",
        @SerializedName("IPAddress")
        val ipAddress: String = "",
        @SerializedName("SerialNumber")
        val serialNo: String = "",
        @SerializedName("OriginalBaseURL")
        val originalBaseURL: String = ""
    )
}

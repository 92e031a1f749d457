/*
 * Request body nesting a user name, device IP and device serial under ARCRequest; Gson by default
 * omits data while it is still null.
 */
package com.mivavik.arcprint.models.printRetrieval.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetJobListRequest : Serializable {
    @SerializedName("ARCRequest")
    var data: GetJobListRequestData? = null
    data class GetJobListRequestData(
        @SerializedName("UserName")
        val userName: String = "",
        @SerializedName("DeviceIP")
        val deviceIP: String = "",
        @SerializedName("DeviceSerial")
        val deviceSerial: String = ""
    )
}

/*
 * Carries one print job's settings, which Gson maps to capitalized JSON keys; every constructor
 * property has a default, so an empty instance can be built.
 */
package com.mivavik.arcprint.models.printRetrieval.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ProcessJob(
    @Expose @SerializedName("JobID") val jobID: String = "",
    @Expose @SerializedName("Color") var color: String = "",
    @Expose @SerializedName("Duplex") var duplex: String = "",
    @Expose @SerializedName("Copies") var copies: Int = 0,
    @Expose @SerializedName("Action") var action: Int = 0,
    @Expose @SerializedName("IsExternalFile") var isExternalFile: Boolean = true
) : Serializable {
    var jobName: String = ""
}

/*
 * Represents one machine entry, pairing the numeric "MachindID" with its "MachindName". Gson fills
 * both, and they stay 0 and empty when the keys are missing.
 */
package com.mivavik.arcprint.models.printRetrieval.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RecentMachine : Serializable {
    @SerializedName("MachindID")
    @Expose
    var machindID: Long = 0

    @SerializedName("MachindName")
    @Expose
    var machindName: String = ""
}

/*
 * Nests a job list and the target printer's IP and serial under the JSON key
 * ProcessJobstoreRequest; the outer data stays null until a caller sets it.
 */
package com.mivavik.arcprint.models.printRetrieval.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ProcessJobRequest : Serializable {

    @SerializedName("ProcessJobstoreRequest")
    var data: ProcessJobRequestData? = null


    data class ProcessJobRequestData(
        @Expose @SerializedName("JobList") val jobList: ArrayList<ProcessJob>? = null,
        @Expose @SerializedName("PrinterIP") val printerIP: String = "",
        @Expose @SerializedName("PrinterSerial") val printerSerial: String = ""
    )
}

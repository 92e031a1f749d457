package com.mivavik.arcprint.models.printRetrieval.response

import android.net.Uri

import com.mivavik.arcprint.printRetrieval.enums.EnumUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class JobStore : Serializable {
    @SerializedName("JobID")
    @Expose
    var jobID: String = ""

    @SerializedName("JobName")
    @Expose
    var jobName: String = ""

    @SerializedName("UserID")
    @Expose
    var userID: String = ""

    @SerializedName("UserName")
    @Expose
    var userName: String = ""

    @SerializedName("JobOwnerType")
    @Expose
    var jobOwnerType = 0

    @SerializedName("SubmitDateStr")
    @Expose
    var submitDateStr: String = ""

    @SerializedName("Flags")
    @Expose
    var flags = 0

    @SerializedName("Length")
    @Expose
    var length = 0

    /**
     * Kept as the raw JSON string. Nothing here parses it, so its format is whatever the response
     * holds.
     */
    @SerializedName("SubmitDate")
    @Expose
    var submitDate: String = ""

    @SerializedName("IsVisible")
    @Expose
    var isVisible = false

    @SerializedName("MachineName")
    @Expose
    var machineName: String = ""

    @SerializedName("Application")
    @Expose
    var application: String = ""

    @SerializedName("FileSize")
    @Expose
    var fileSize: Long = 0

    @SerializedName("JobUUID")
    @Expose
    var jobUUID: String = ""

    @SerializedName("PrintDriver")
    @Expose
    var printDriver: String = ""

    @SerializedName("FilePath")
    @Expose
    var filePath: String = ""

    @SerializedName("EntryType")
    @Expose
    var entryType = 0

    @SerializedName("IsUnsupportedDoc")
    @Expose
    var isUnsupportedDoc = false

    @SerializedName("CreateDateStr")
    @Expose
    var createDateStr: String = ""

    @SerializedName("CreateDateUtc")
    @Expose
    var createDateUtc: String = ""

    @SerializedName("TrackModule")
    @Expose
    var trackModule: String = ""

    @SerializedName("Printed")
    @Expose
    var printed = 0

    @SerializedName("LastModifiedUtc")
    @Expose
    var lastModifiedUtc: String = ""

    @SerializedName("Status")
    @Expose
    var status = 0

    @SerializedName("Collate")
    @Expose
    var collate = false

    @SerializedName("DuplexPages")
    @Expose
    var duplexPages = 0

    @SerializedName("ColorPages")
    @Expose
    var colorPages = 0

    @SerializedName("TargetPrintServerName")
    @Expose
    var targetPrintServerName: String = ""

    @SerializedName("TargetPrintServerIP")
    @Expose
    var targetPrintServerIP: String = ""

    @SerializedName("TargetPrintServerPort")
    @Expose
    var targetPrintServerPort = 0

    @SerializedName("Processed")
    @Expose
    var processed = 0

    @SerializedName("DocumentIcon")
    @Expose
    var documentIcon: String = ""

    /**
     * A missing key leaves 0 copies; this class does not substitute 1.
     */
    @SerializedName("Copies")
    @Expose
    var copies = 0

    @SerializedName("Originals")
    @Expose
    var originals = 0

    @SerializedName("Language")
    @Expose
    var language = 0

    @SerializedName("Selected")
    @Expose
    var selected = false

    @SerializedName("Favorites")
    @Expose
    var favorites = false

    @SerializedName("Width")
    @Expose
    var width = 0

    /**
     * The fields from here on carry no annotations. A default Gson still fills them from keys
     * spelled exactly like the field, while an Expose-only Gson never touches them.
     */
    var isChecked = false

    var fileUri: Uri? = null
    var isExternalFile = false

    /**
     * Starts as the value string of EnumUtils.Colors.DEFAULT, not the enum itself, so comparisons
     * must use .value.
     */
    var color: String = EnumUtils.Colors.DEFAULT.value

    /**
     * Starts as the value string of EnumUtils.Sides.DEFAULT, as color does.
     */
    var duplex: String = EnumUtils.Sides.DEFAULT.value
}

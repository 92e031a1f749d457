/*
 * Describes one print job and is the element type of GetJobListResponse's list. Gson fills the
 * annotated fields from the server's JSON keys, and absent keys leave the initial defaults of
 * empty string, 0 or false. The class also carries state that is not tied to any key: a check
 * flag, a local file Uri with an external-file marker, and color and duplex choices taken from
 * EnumUtils. Java code reaches the @JvmField fields through the hand-written getX/setX pairs,
 * while Kotlin code uses those fields directly.
 */
package com.mivavik.arcprint.models.printRetrieval.response

import android.net.Uri

import com.mivavik.arcprint.printRetrieval.enums.EnumUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class JobStore : Serializable {
    /**
     * @JvmField keeps Kotlin from generating accessors, so the hand-written getX/setX methods do
     * not clash with them; Kotlin code reads and writes these fields directly.
     */
    @SerializedName("JobID")
    @Expose
    @JvmField var jobID: String = ""

    @SerializedName("JobName")
    @Expose
    @JvmField var jobName: String = ""

    @SerializedName("UserID")
    @Expose
    @JvmField var userID: String = ""

    @SerializedName("UserName")
    @Expose
    @JvmField var userName: String = ""

    @SerializedName("JobOwnerType")
    @Expose
    @JvmField var jobOwnerType = 0

    /**
     * The date fields here and below are kept as the raw strings the server sends, and nothing in
     * this class parses or checks their format.
     */
    @SerializedName("SubmitDateStr")
    @Expose
    @JvmField var submitDateStr: String = ""

    @SerializedName("Flags")
    @Expose
    @JvmField var flags = 0

    @SerializedName("Length")
    @Expose
    var length = 0

    @SerializedName("SubmitDate")
    @Expose
    @JvmField var submitDate: String = ""

    /**
     * Because the name starts with "is", Kotlin exposes this to Java as isVisible() and
     * setVisible(), not getIsVisible().
     */
    @SerializedName("IsVisible")
    @Expose
    var isVisible = false

    @SerializedName("MachineName")
    @Expose
    @JvmField var machineName: String = ""

    @SerializedName("Application")
    @Expose
    @JvmField var application: String = ""

    /**
     * The field is a Long so that sizes above Int.MAX_VALUE (2147483647 bytes, about 2 GB) still
     * fit.
     */
    @SerializedName("FileSize")
    @Expose
    var fileSize: Long = 0

    @SerializedName("JobUUID")
    @Expose
    @JvmField var jobUUID: String = ""

    @SerializedName("PrintDriver")
    @Expose
    @JvmField var printDriver: String = ""

    @SerializedName("FilePath")
    @Expose
    @JvmField var filePath: String = ""

    @SerializedName("EntryType")
    @Expose
    @JvmField var entryType = 0

    @SerializedName("IsUnsupportedDoc")
    @Expose
    var isUnsupportedDoc = false

    @SerializedName("CreateDateStr")
    @Expose
    @JvmField var createDateStr: String = ""

    @SerializedName("CreateDateUtc")
    @Expose
    @JvmField var createDateUtc: String = ""

    @SerializedName("TrackModule")
    @Expose
    @JvmField var trackModule: String = ""

    @SerializedName("Printed")
    @Expose
    var printed = 0

    @SerializedName("LastModifiedUtc")
    @Expose
    @JvmField var lastModifiedUtc: String = ""

    @SerializedName("Status")
    @Expose
    @JvmField var status = 0

    @SerializedName("Collate")
    @Expose
    @JvmField var collate = false

    @SerializedName("DuplexPages")
    @Expose
    var duplexPages = 0

    @SerializedName("ColorPages")
    @Expose
    var colorPages = 0

    @SerializedName("TargetPrintServerName")
    @Expose
    @JvmField var targetPrintServerName: String = ""

    @SerializedName("TargetPrintServerIP")
    @Expose
    @JvmField var targetPrintServerIP: String = ""

    /**
     * The port stays 0 when the reply omits the key, so a caller cannot tell a missing port from
     * an explicit 0.
     */
    @SerializedName("TargetPrintServerPort")
    @Expose
    @JvmField var targetPrintServerPort = 0

    @SerializedName("Processed")
    @Expose
    var processed = 0

    @SerializedName("DocumentIcon")
    @Expose
    @JvmField var documentIcon: String = ""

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
    @JvmField var width = 0

    var isChecked = false

    var fileUri: Uri? = null
    var isExternalFile = false

    /**
     * The color is stored as the string value of EnumUtils.Colors.DEFAULT rather than as the enum
     * constant itself.
     */
    var color: String = EnumUtils.Colors.DEFAULT.value

    /**
     * The duplex setting works the same way, starting from the string value of
     * EnumUtils.Sides.DEFAULT.
     */
    var duplex: String = EnumUtils.Sides.DEFAULT.value

    fun getJobID(): String {
        return jobID
    }

    fun setJobID(jobID: String) {
        this.jobID = jobID
    }

    fun getJobName(): String {
        return jobName
    }

    fun setJobName(jobName: String) {
        this.jobName = jobName
    }

    fun getUserID(): String {
        return userID
    }

    fun setUserID(userID: String) {
        this.userID = userID
    }

    fun getUserName(): String {
        return userName
    }

    fun setUserName(userName: String) {
        this.userName = userName
    }

    /**
     * The owner type is the raw integer code from the server, and no mapping to a named type
     * happens here.
     */
    fun getJobOwnerType(): Int {
        return jobOwnerType
    }

    fun setJobOwnerType(jobOwnerType: Int) {
        this.jobOwnerType = jobOwnerType
    }

    fun getSubmitDateStr(): String {
        return submitDateStr
    }

    fun setSubmitDateStr(submitDateStr: String) {
        this.submitDateStr = submitDateStr
    }

    /**
     * Flags are returned as the raw int from the server and are not decoded into individual bits
     * here.
     */
    fun getFlags(): Int {
        return flags
    }

    fun setFlags(flags: Int) {
        this.flags = flags
    }


    fun getSubmitDate(): String {
        return submitDate
    }

    fun setSubmitDate(submitDate: String) {
        this.submitDate = submitDate
    }

    fun getMachineName(): String {
        return machineName
    }

    fun setMachineName(machineName: String) {
        this.machineName = machineName
    }

    fun getApplication(): String {
        return application
    }

    fun setApplication(application: String) {
        this.application = application
    }

    fun getJobUUID(): String {
        return jobUUID
    }

    fun setJobUUID(jobUUID: String) {
        this.jobUUID = jobUUID
    }

    fun getPrintDriver(): String {
        return printDriver
    }

    fun setPrintDriver(printDriver: String) {
        this.printDriver = printDriver
    }

    fun getFilePath(): String {
        return filePath
    }

    fun setFilePath(filePath: String) {
        this.filePath = filePath
    }

    fun getEntryType(): Int {
        return entryType
    }

    fun setEntryType(entryType: Int) {
        this.entryType = entryType
    }

    fun getCreateDateStr(): String {
        return createDateStr
    }

    fun setCreateDateStr(createDateStr: String) {
        this.createDateStr = createDateStr
    }

    fun getCreateDateUtc(): String {
        return createDateUtc
    }

    fun setCreateDateUtc(createDateUtc: String) {
        this.createDateUtc = createDateUtc
    }


    fun getTrackModule(): String {
        return trackModule
    }

    fun setTrackModule(trackModule: String) {
        this.trackModule = trackModule
    }


    fun getLastModifiedUtc(): String {
        return lastModifiedUtc
    }

    fun setLastModifiedUtc(lastModifiedUtc: String) {
        this.lastModifiedUtc = lastModifiedUtc
    }

    fun getStatus(): Int {
        return status
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    /**
     * This getter uses the get prefix for a Boolean, so Java callers call getCollate() rather than
     * isCollate().
     */
    fun getCollate(): Boolean {
        return collate
    }

    fun setCollate(collate: Boolean) {
        this.collate = collate
    }


    fun getTargetPrintServerName(): String {
        return targetPrintServerName
    }

    fun setTargetPrintServerName(targetPrintServerName: String) {
        this.targetPrintServerName = targetPrintServerName
    }

    fun getTargetPrintServerIP(): String {
        return targetPrintServerIP
    }

    fun setTargetPrintServerIP(targetPrintServerIP: String) {
        this.targetPrintServerIP = targetPrintServerIP
    }

    /**
     * This returns whatever int is stored, with no range check against valid port numbers.
     */
    fun getTargetPrintServerPort(): Int {
        return targetPrintServerPort
    }

    fun setTargetPrintServerPort(targetPrintServerPort: Int) {
        this.targetPrintServerPort = targetPrintServerPort
    }


    fun getDocumentIcon(): String {
        return documentIcon
    }

    fun setDocumentIcon(documentIcon: String) {
        this.documentIcon = documentIcon
    }

    /**
     * The width accessors are the last pair and follow the same pattern, returning 0 when the
     * reply had no "Width" key.
     */
    fun getWidth(): Int {
        return width
    }

    fun setWidth(width: Int) {
        this.width = width
    }
}

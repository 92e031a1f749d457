/*
 * Turns a local file and its Uri into a JobStore marked checked and external. The job gets a fresh
 * random UUID, the file's name, path and byte length, and the current time as its submit date
 * string.
 */
package com.mivavik.arcprint.printRetrieval.helper

import android.net.Uri
import com.mivavik.arcprint.models.printRetrieval.response.JobStore
import com.mivavik.arcprint.utils.DateUtils
import java.io.File
import java.util.Calendar
import java.util.UUID

object ConverterUtil {

    fun convertToJob(file: File, uri: Uri): JobStore {
        val job = JobStore()
        job.jobUUID = UUID.randomUUID().toString()
        job.jobName = file.name
        job.filePath = file.absolutePath
        job.fileSize = file.length()
        job.isChecked = true
        job.isExternalFile = true
        job.fileUri = uri
        // "HH" is the 24-hour field, so 02:00 and 14:00 format differently. The !!
        // throws if formatDate returns null.
        job.submitDateStr = DateUtils.formatDate(Calendar.getInstance().time, "yyyy-MM-dd HH:mm:ss")!!
        // jobID copies jobUUID, so for jobs built here the two fields hold the same value.
        job.jobID = job.jobUUID
        return job
    }

}

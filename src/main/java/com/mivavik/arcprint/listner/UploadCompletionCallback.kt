/*
 * A callback invoked with the JobStore once a file upload completes.
 */
package com.mivavik.arcprint.listner

import com.mivavik.arcprint.models.printRetrieval.response.JobStore

interface UploadCompletionCallback {
    fun onFileUploadComplete(jobStore: JobStore)
}

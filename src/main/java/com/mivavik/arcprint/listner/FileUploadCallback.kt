/*
 * Upload callbacks with empty default bodies, so implementers override only the events they need.
 */
package com.mivavik.arcprint.listner

import com.mivavik.arcprint.models.printRetrieval.response.JobStore

interface FileUploadCallback {
    fun onProgressUpdate(percentage: Int, jobStore: JobStore?) {}
    fun onSuccess(message: String?) {}
    fun onError(message: String?) {}
}

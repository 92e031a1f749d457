/*
 * Wraps a result with its status, optional data, two messages and optional error details.
 */
package com.mivavik.arcprint.printRetrieval.helper

import com.mivavik.arcprint.models.ErrorResultData

data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val extraMsg: String?,
    val errorData:ErrorResultData? = null
)

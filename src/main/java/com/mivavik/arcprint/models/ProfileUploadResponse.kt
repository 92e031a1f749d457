/*
 * Gson model of a profile upload reply.
 */
package com.mivavik.arcprint.models

import com.google.gson.annotations.SerializedName

/**
 * Underscored properties mirror the JSON keys _status_code and _status.
 */
data class ProfileUploadResponse(
    @SerializedName("message") val message : String,
    @SerializedName("_status_code") val _status_code : Int,
    @SerializedName("_status") val _status : String,
    @SerializedName("result") val result : String
)

package com.mivavik.arcprint.network

import com.google.gson.Gson
import com.mivavik.arcprint.models.ErrorResult
import okhttp3.ResponseBody

/**
 * Reads the server's JSON error body of a failed response.
 */
class NetworkUtil private constructor() {

    /**
     * Null when there is no body or it is not an ErrorResult JSON object.
     */
    fun getErrorResult(errorBody: ResponseBody?): ErrorResult? {
        return try {
            errorBody?.string()?.let { Gson().fromJson(it, ErrorResult::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private var instance: NetworkUtil? = null

        fun getInstance(): NetworkUtil {
            return instance ?: NetworkUtil().also { instance = it }
        }
    }
}

/*
 * Callback for NetworkApiCall outcomes; empty default bodies let implementers override only the
 * cases they need.
 */
package com.mivavik.arcprint.network

import retrofit2.Response

interface NetworkCallBack {
    fun onSuccess(apiCallType: Int, response: Response<*>, optionalObjects: Any?) {
    }

    fun onAccountDeleted(message: String) {
    }

    fun onFailed(apiCallType: Int, message: String?) {
    }
}

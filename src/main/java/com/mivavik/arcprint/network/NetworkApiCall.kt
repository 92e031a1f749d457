/*
 * Runs a Retrofit call asynchronously and routes its outcome to a NetworkCallBack, tagged with the
 * caller's integer call type and an optional object taken from the companion when the instance was
 * built. Transport failures go to onFailed; HTTP responses of any status go to onSuccess, except a
 * 498 whose JSON error body marks the account deleted, which goes to onAccountDeleted instead. To
 * carry optional objects, call the two-argument newInstance before building the instance.
 */
package com.mivavik.arcprint.network

import com.mivavik.arcprint.models.ErrorResult
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * With a null networkCallBack, every outcome is silently dropped.
 */
class NetworkApiCall(val networkCallBack: NetworkCallBack?) {

    private val requestOptionalObjects: Any? = optionalObjects

    fun <T> enqueue(call: Call<T>, apiCallType: Int) {
        // The coroutine only starts the asynchronous enqueue and returns; the callbacks run
        // wherever Retrofit delivers them, not in this scope.
        CoroutineScope(Dispatchers.IO).launch {
            call.enqueue(object : Callback<T> {
                val currentTime = System.currentTimeMillis()
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val data = response.body()
                    // isSuccessful covers 2xx codes only, yet onSuccess also fires for other codes
                    // below, so receivers must check the response status themselves.
                    if (response.isSuccessful) {
                        networkCallBack?.onSuccess(apiCallType, response, requestOptionalObjects)
                    } else {
                        // Handle Error Here
                        if (response.code() == 498) {
                            // Parsing reads the error body's stream, so an onSuccess receiver for
                            // this 498 response finds it already consumed; with no error body at
                            // all, onSuccess fires unconditionally.
                            response.errorBody()?.let {
                                val errorResult = getErrorResult(it)

                                // The let block yields Unit only for a deleted account, so
                                // onSuccess runs here in every other case; the
                                // deleted-account path never also reports onSuccess.
                                if (errorResult.result?.let {
                                        if (it.isAccountDeleted) {
                                            networkCallBack?.onAccountDeleted("Your account has been deleted.")
                                            Unit
                                        } else null
                                    } == null) {
                                    networkCallBack?.onSuccess(
                                        apiCallType,
                                        response,
                                        requestOptionalObjects
                                    )
                                }
                            } ?: run {
                                networkCallBack?.onSuccess(apiCallType, response, requestOptionalObjects)
                            }
                        } else {
                            networkCallBack?.onSuccess(apiCallType, response, requestOptionalObjects)
                        }
                    }
                }

                override fun onFailure(call: Call<T>, error: Throwable) {
                    // The throwable itself is dropped; only its message, which may be null,
                    // reaches the callback.
                    networkCallBack?.onFailed(apiCallType, error.message)
                }
            })
        }
    }

    /**
     * Integer division truncates: 125999 ms gives 125 seconds, formatted as "2 minutes and 5
     * seconds.".
     */
    fun convertMillisToMinuteSecond(timeInMillis: Long): String {
        val totalSeconds = timeInMillis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%d minutes and %d seconds.", minutes, seconds)
    }

    /**
     * Deserialises the body's character stream with a fresh Gson instance; enqueue calls it only
     * for 498 responses.
     */
    fun getErrorResult(responseBody: ResponseBody): ErrorResult {
        return Gson().fromJson(responseBody.charStream(), ErrorResult::class.java)
    }

    private fun printInfo(status: String?) {
    }

    companion object {
        /**
         * Stored by newInstance: each instance captures the value current when it is created and
         * passes that value to its callbacks.
         */
        var optionalObjects: Any? = null

        // Keeps the previously stored optional objects.
        fun newInstance(networkCallBack: NetworkCallBack?): NetworkApiCall {
            return NetworkApiCall(networkCallBack)
        }

        fun newInstance(
            networkCallBack: NetworkCallBack, optionalObjects: Any?
        ): NetworkApiCall {
            // Overwrites the shared value used by instances created afterwards.
            Companion.optionalObjects = optionalObjects
            return NetworkApiCall(networkCallBack)
        }
    }
}

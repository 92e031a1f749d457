/*
 * Holds the parsed reply of a server-URL lookup. The "Result" object carries a success flag and
 * the redirect base URL, and it is read through getResult.
 */
package com.mivavik.arcprint.models.printRetrieval.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetServerUrlResponse : Serializable {
    @SerializedName("Result")
    private var result: GetServerUrlResult? = null

    /**
     * Returns null when the reply had no "Result" key, since nothing outside this class can set
     * the field.
     */
    fun getResult(): GetServerUrlResult? {
        return result
    }

    class GetServerUrlResult {
        @SerializedName("Success")
        @Expose
        var success = false

        @SerializedName("RedirectBaseURL")
        @Expose
        var redirectBaseURL: String = ""
    }
}

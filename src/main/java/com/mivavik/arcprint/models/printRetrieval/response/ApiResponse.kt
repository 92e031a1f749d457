/*
 * Print retrieval reply; it and its nested result are Serializable, and both read capitalized JSON
 * keys.
 */
package com.mivavik.arcprint.models.printRetrieval.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApiResponse : Serializable {
    @SerializedName("Result")
    var result: ApiResult? = null

    class ApiResult : Serializable {
        /**
         * ApiResult has a no-argument constructor, so the false and empty-string defaults hold
         * when the keys are missing.
         */
        @SerializedName("Success")
        var success = false

        @SerializedName("Message")
        var message: String = ""
    }
}

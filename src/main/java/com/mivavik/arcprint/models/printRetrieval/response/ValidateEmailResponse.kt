/*
 * Holds the parsed reply of an email validation request. "Result" maps to ValidateEmailResult,
 * which carries the same keys as AuthenticationPrintResponse's result: success, message, required
 * authentication mode, tokens and user identity.
 */
package com.mivavik.arcprint.models.printRetrieval.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ValidateEmailResponse : Serializable {
    @SerializedName("Result")
    private var result: ValidateEmailResult? = null

    /**
     * Returns null when the reply lacks a "Result" key. The field has no setter, so nothing
     * outside this class can replace it.
     */
    fun getResult(): ValidateEmailResult? {
        return result
    }

    class ValidateEmailResult {
        /**
         * This is the raw integer code from the server, and it stays 0 if the key is absent.
         */
        @SerializedName("RequiredAuthenticationMode")
        @Expose
        var requiredAuthenticationMode = 0

        @SerializedName("Success")
        @Expose
        var success = false

        @SerializedName("Message")
        @Expose
        var message: String = ""

        /**
         * The token and identity strings below stay empty when the reply omits them, so an empty
         * value means the key was not sent.
         */
        @SerializedName("AbacusToken")
        @Expose
        var abacusToken: String = ""

        @SerializedName("ClientToken")
        @Expose
        var clientToken: String = ""

        @SerializedName("AbacusUserName")
        @Expose
        var abacusUserName: String = ""

        @SerializedName("AbacusUserID")
        @Expose
        var abacusUserID: String = ""
    }
}

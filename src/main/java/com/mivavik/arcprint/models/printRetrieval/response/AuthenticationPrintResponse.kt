/*
 * Holds the parsed reply of an authentication request. Gson fills the top-level "Result" key into
 * an AuthenticationResult, whose fields report success, a message, the required authentication
 * mode, and the tokens and user identity the server returns.
 */
package com.mivavik.arcprint.models.printRetrieval.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AuthenticationPrintResponse : Serializable {
    @SerializedName("Result")
    var result: AuthenticationResult? = null
        /**
         * The setter is private, so callers can only read the result; Gson sets it by reflection.
         */
        private set

    class AuthenticationResult {
        @SerializedName("RequiredAuthenticationMode")
        @Expose
        var requiredAuthenticationMode = 0

        @SerializedName("Success")
        @Expose
        var success = false

        @SerializedName("Message")
        @Expose
        var message: String = ""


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

/*
 * verifyWithRecaptcha starts an asynchronous SafetyNet task and connects its success and failure
 * listeners to the two callbacks of RecaptchaUtilsListener. Nothing is returned or stored, so each
 * call starts a new check.
 */
package com.mivavik.arcprint.recaptcha

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.mivavik.arcprint.R

/**
 * Runs a SafetyNet reCAPTCHA check and reports the token, or why there is none, to the listener.
 */
class RecaptchaUtils(private val context: Context, private val listener: RecaptchaUtilsListener) {

    interface RecaptchaUtilsListener {
        fun onRecaptchaSuccessful(token: String)
        fun onRecaptchaFailed(errorMsg: String)
    }

    /**
     * On failure, an ApiException is described by its CommonStatusCodes name and any other
     * exception by its message, falling back to the recaptcha_failed string when that message is
     * null.
     */
    fun verifyWithRecaptcha() {
        SafetyNet.getClient(context).verifyWithRecaptcha(SITE_KEY)
            .addOnSuccessListener { response ->
                val token = response.tokenResult
                // A success with a null or empty token is still reported as a failure, using the
                // recaptcha_failed string.
                if (!token.isNullOrEmpty())
                    listener.onRecaptchaSuccessful(token)
                else
                    listener.onRecaptchaFailed(context.getString(R.string.recaptcha_failed))
            }
            .addOnFailureListener { e ->
                listener.onRecaptchaFailed(
                    if (e is ApiException) CommonStatusCodes.getStatusCodeString(e.statusCode)
                    else e.message ?: context.getString(R.string.recaptcha_failed)
                )
            }
    }

    companion object {
        private const val SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"
    }
}

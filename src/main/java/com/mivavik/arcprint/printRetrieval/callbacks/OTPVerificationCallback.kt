/*
 * Reports an OTP verification success or failure, and asks for an OTP resend.
 */
package com.mivavik.arcprint.printRetrieval.callbacks

interface OTPVerificationCallback {
    fun verificationSuccess()
    fun verificationFailed()
    fun resendOTP()
}

/*
 * Holds the outcome of a RazorPay payment: a numeric status plus nullable IDs, signature and
 * failure text.
 */
package com.mivavik.arcprint.models.gateway

data class RazorPayPaymentResult(
    // Payment status
    var paymentStatus: Int,

    var razorPayPaymentId: String?,
    var razorPayOrderId: String?,
    var signature: String?,
    var failedReason: String?,
    var description: String?
)

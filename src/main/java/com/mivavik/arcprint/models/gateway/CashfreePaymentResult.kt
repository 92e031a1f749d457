/*
 * Plain holder for a payment outcome; it has no Gson key annotations.
 */
package com.mivavik.arcprint.models.gateway

data class CashfreePaymentResult(
    var paymentStatus:Int,
    var cashfreeOrderId:String?,
    var failedReason:String?,
    var description:String?
)

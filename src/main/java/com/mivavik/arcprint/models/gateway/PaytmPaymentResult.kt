/*
 * A plain holder with no Gson annotations for an integer payment status, transaction id, order id
 * and description.
 */
package com.mivavik.arcprint.models.gateway

data class PaytmPaymentResult(
    var paymentStatus: Int,
    var transactionId: String?,
    var orderId: String?,
    var description: String?
)

/*
 * Payment outcome callback; the status response passed on success may be null.
 */
package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.gateway.PaymentStatusResponse

interface PaymentResponseCallback {
    fun onSuccessPayment(paymentStatusResponse: PaymentStatusResponse?)
    fun onFailedPayment()
}

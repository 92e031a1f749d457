package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.PaymentMethodData

interface PaymentChooseListener {
    /**
     * paymentMethodData is nullable, so guard it before reading the method.
     */
    fun onChoosePaymentMethod(position: Int, paymentMethodData: PaymentMethodData?)
}

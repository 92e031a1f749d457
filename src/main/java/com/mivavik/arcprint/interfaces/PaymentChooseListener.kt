/*
 * Reports the chosen payment method together with its position in the list.
 */
package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.PaymentMethodData

interface PaymentChooseListener {
    fun onChoosePaymentMethod(position: Int, paymentMethodData: PaymentMethodData)
}

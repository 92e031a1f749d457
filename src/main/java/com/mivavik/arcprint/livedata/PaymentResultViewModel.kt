/*
 * Relays payment results from three gateways to a single listener. Each setter forwards its result
 * to the matching listener method, and does nothing when no listener is set. The listener must be
 * assigned before a result arrives, because results are not stored for later delivery.
 */
package com.mivavik.arcprint.livedata

import androidx.lifecycle.ViewModel

import com.mivavik.arcprint.models.gateway.CashfreePaymentResult
import com.mivavik.arcprint.models.gateway.PaytmPaymentResult
import com.mivavik.arcprint.models.gateway.RazorPayPaymentResult

import org.json.JSONException

class PaymentResultViewModel : ViewModel() {
    var paymentResultListener: PaymentResultListener? = null

    @Throws(JSONException::class)
    fun setPaymentResult(paymentResult: RazorPayPaymentResult) {
        paymentResultListener?.mCallBack(paymentResult)
    }

    @Throws(JSONException::class)
    fun setCFPaymentResult(paymentResult: CashfreePaymentResult) {
        paymentResultListener?.mCFCallBack(paymentResult)
    }

    @Throws(JSONException::class)
    fun setPaytmPaymentResult(paymentResult: PaytmPaymentResult) {
        paymentResultListener?.mPaytmCallBack(paymentResult)
    }

    /**
     * Implementers handle all three gateways, and any JSONException they throw passes back up
     * through the setter that called them.
     */
    interface PaymentResultListener {
        @Throws(JSONException::class)
        fun mCFCallBack(paymentResult: CashfreePaymentResult)

        @Throws(JSONException::class)
        fun mCallBack(paymentResult: RazorPayPaymentResult)

        @Throws(JSONException::class)
        fun mPaytmCallBack(paymentResult: PaytmPaymentResult)
    }
}

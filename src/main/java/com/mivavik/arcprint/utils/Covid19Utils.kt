package com.mivavik.arcprint.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.mivavik.arcprint.models.shippingCharge.ShippingChargeItem

/**
 * Helpers of the product, cart and checkout screens.
 */
class Covid19Utils {

    companion object {
        fun newInstance(): Covid19Utils = Covid19Utils()
    }

    fun hideKeyBoard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The slab whose bounds hold the subtotal (a missing upper bound has no limit); an empty item,
     * whose cost is null, when none does.
     */
    fun getShippingCharge(items: List<ShippingChargeItem>?, subTotal: Double): ShippingChargeItem {
        return items?.firstOrNull {
            (it.lowerbound ?: 0.0) <= subTotal && (it.upperbound == null || subTotal <= it.upperbound)
        } ?: ShippingChargeItem()
    }

    /**
     * The payment method the server records for a Braintree nonce's type label.
     */
    fun getPaymentMethod(typeLabel: String?): String {
        return when (typeLabel) {
            "PayPal" -> "PayPal"
            "Google Pay" -> "GooglePay"
            "Venmo" -> "Venmo"
            else -> "CreditCard"
        }
    }
}

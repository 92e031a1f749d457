/*
 * Callback pair for selecting or cancelling a PromoCode.
 */
package com.mivavik.arcprint.models.promocode

interface PromoSelectedListener {

    fun onPromoSelected(promoCode: PromoCode)
    fun onPromoCancel(promoCode: PromoCode)
}

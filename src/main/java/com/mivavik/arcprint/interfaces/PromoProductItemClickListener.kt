package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.dashboard.PromoProduct

interface PromoProductItemClickListener {
    /**
     * promoProduct is nullable, so implementers must check it before use.
     */
    fun onPromoProductItemClicked(promoProduct: PromoProduct?)
}

package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.dashboard.PromoProduct

interface PromoProductItemClickListener {
    /**
     * Called with the product that was tapped.
     */
    fun onPromoProductItemClicked(promoProduct: PromoProduct)
}

/*
 * Promo list reply whose "result" fills promoProduct, which is null when absent.
 */
package com.mivavik.arcprint.models.dashboard

import com.google.gson.annotations.SerializedName

class PromoProductResponse {

    @SerializedName("result")
    var promoProduct: List<PromoProduct>? = null
}

/*
 * Plain holder for a buy-now line amount, its applied promo code, and the order's computed total,
 * subtotal, discount, shipping and tax figures.
 */
package com.mivavik.arcprint.fragments;

import com.mivavik.arcprint.models.promocode.PromoCode;

class BuyNowReserve {

    Double bnLineAmount;
    PromoCode bnAppliedPromoCode;
    double bnTotal, bnSubTotal, bnDiscount, bnPromotionalDiscount, bnShippingCharge, bnTax, bnItemDiscount;

}

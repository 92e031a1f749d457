/*
 * Nullable money totals for a cart, each defaulting to zero.
 */
package com.mivavik.arcprint.models.shippingCharge

data class ShippingInfo(
    var subTotal: Double? = 0.00,
    var total: Double? = 0.00,
    var shippingCharge: Double? = 0.00
)

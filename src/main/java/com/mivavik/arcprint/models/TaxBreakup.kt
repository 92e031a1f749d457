/*
 * Gson model of tax amounts.
 */
package com.mivavik.arcprint.models

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Kotlin emits a no-arg constructor, so keys missing from JSON
 * stay 0.0 or false, but JSON nulls give null.
 */
data class TaxBreakup(
    @SerializedName("totalTax") val totalTax: Double? = 0.0,
    @SerializedName("cgst") val cgst: Double? = 0.0,
    @SerializedName("sgst") val sgst: Double? = 0.0,
    @SerializedName("igst") val igst: Double? = 0.0,
    @SerializedName("GST") val GST: Boolean? = false
) {

}

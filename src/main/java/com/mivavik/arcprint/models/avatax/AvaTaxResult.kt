/*
 * Holds tax totals parsed by Gson, and any key missing from the JSON leaves that amount at 0.0.
 */
package com.mivavik.arcprint.models.avatax

import com.google.gson.annotations.SerializedName

class AvaTaxResult {
    @SerializedName("totaltax")
    var totalTax: Double = 0.0

    @SerializedName("cgst")
    var cgst: Double = 0.0

    @SerializedName("sgst")
    var sgst: Double = 0.0

    @SerializedName("igst")
    var igst: Double = 0.0
}

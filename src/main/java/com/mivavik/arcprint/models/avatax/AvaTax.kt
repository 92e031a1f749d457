/*
 * Serializable tax request payload that groups addresses and line items, and whose nullable string
 * fields start as empty strings rather than null.
 */
package com.mivavik.arcprint.models.avatax

import java.io.Serializable

class AvaTax() : Serializable {

    var type: String? = ""
    var companyCode: String? = ""
    var date: String? = ""
    var customerCode: String? = ""
    var addresses: Addresses? = null
    var lines: List<Line>? = null
    /**
     * Starts true unless a caller sets it false.
     */
    var commit: Boolean = true

    override fun toString(): String {
        return "AvaTax(type=$type, companyCode=$companyCode, date=$date, customerCode=$customerCode, addresses=$addresses, lines=$lines, commit=$commit)"
    }
}

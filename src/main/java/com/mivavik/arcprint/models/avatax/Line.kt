package com.mivavik.arcprint.models.avatax

import java.io.Serializable

/**
 * One taxed line of the AvaTax request; passed between screens in a Bundle.
 */
class Line : Serializable {

    var number: Int = 0
    var amount: Double? = null
    var taxCode: String? = null
    var description: String? = null
}

package com.mivavik.arcprint.models

/**
 * A country (type 1) or state (type 3) row of the picker; a state's parentId is its country id.
 */
class CountryStateModel {
    var id: Int = 0
    var name: String = ""
    var code: String? = null
    var parentId: Int? = null
    var type: Int = 0
    var telephoneCode: String? = null
}

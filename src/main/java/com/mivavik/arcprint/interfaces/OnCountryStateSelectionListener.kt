/*
 * Both selection overloads default to no-ops, and the second also passes the full list, so
 * implementers must override whichever one their caller actually invokes.
 */
package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.CountryStateModel

interface OnCountryStateSelectionListener {
    fun onCountryStateSelected(countryStateModel: CountryStateModel?) {}
    fun onCountryStateSelected(
        countryStateList: ArrayList<CountryStateModel>?,
        countryStateModel: CountryStateModel?
    ) {
    }
}

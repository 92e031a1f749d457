/*
 * Listener receiving a chosen country or state name, which may be null, with its ID.
 */
package com.mivavik.arcprint.interfaces

interface CountryStateUpdateListener {
    fun updateCountry(countryName: String?, countryID: Int)
    fun updateState(stateName: String?, stateID: Int)
}

/*
 * Picker settings where type and parentId default to -1, and the list and listener may be null.
 */
package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.CountryStateModel

data class CSSelectionConfig(
    val type: Int = -1,
    val countryStateModel: ArrayList<CountryStateModel>?,
    val parentId: Int? = -1,
    val listener: OnCountryStateSelectionListener?
)

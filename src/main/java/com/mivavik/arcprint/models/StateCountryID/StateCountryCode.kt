/*
 * Holds one state record together with its country, which Gson fills from capitalised JSON keys
 * that differ from the Kotlin property names.
 */
package com.mivavik.arcprint.models.StateCountryID

import com.google.gson.annotations.SerializedName

data class StateCountryCode (
    @SerializedName("StateID")
    val stateID: Int,
    @SerializedName("StateName")
    val stateName: String,
    @SerializedName("StateCode")
    val stateCode: String,
    @SerializedName("CountryID")
    val countryID: Int,
    @SerializedName("CountryName")
    val countryName: String,
    @SerializedName("CountryCode")
    val countryCode: String
)

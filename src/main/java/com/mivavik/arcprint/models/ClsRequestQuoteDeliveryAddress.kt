/*
 * A delivery address sent as JSON. stateCode and countryCode are transient, so Gson leaves them
 * out of both serialization and parsing, and they stay local to the app.
 */
package com.mivavik.arcprint.models

import com.google.gson.annotations.SerializedName

data class ClsRequestQuoteDeliveryAddress(
    @SerializedName("City")
    var city: String = "",
    @SerializedName("Address2")
    var address2: String = "",
    @SerializedName("ZipCode")
    var zipCode: String = "",
    @SerializedName("StateID")
    var stateID: String = "",
    @SerializedName("CountryID")
    var countryID: String = "",
    @SerializedName("Address1")
    var address1: String = "",
    @Transient
    var stateCode: String = "",
    @Transient
    var countryCode: String = ""
)

/*
 * Holds one region's configuration as Gson reads it from PascalCase JSON keys. It pairs the region
 * and country identifiers with a nested RegionConfig and the partner identifiers.
 */
package com.mivavik.arcprint.models.countryConfig

import com.google.gson.annotations.SerializedName

data class RegionConfigResult(
    @SerializedName("RegionID")
    val regionID:Int,
    @SerializedName("IsoName")
    val isoName:String,
    @SerializedName("CountryID")
    val countryID:Int,
    @SerializedName("CountryName")
    val countryName:String,
    @SerializedName("Config")
    val config: RegionConfig,
    @SerializedName("PartnerID")
    val partnerID:Int,
    @SerializedName("PartnerUniqueID")
    val partnerUniqueID:String
)

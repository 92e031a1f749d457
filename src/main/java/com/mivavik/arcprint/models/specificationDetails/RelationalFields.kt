/*
 * Gson maps both strings from identically named JSON keys; each defaults to empty in Kotlin
 * construction.
 */
package com.mivavik.arcprint.models.specificationDetails

import com.google.gson.annotations.SerializedName

data class RelationalFields(
    @SerializedName("priority_item_key" ) val priority_item_key : String? ="",
    @SerializedName("item_key_name" ) val item_key_name : String? =""
)

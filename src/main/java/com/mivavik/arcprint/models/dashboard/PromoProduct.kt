package com.mivavik.arcprint.models.dashboard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A best-selling or featured template. Data class: the paging diff compares rows with equals.
 */
data class PromoProduct(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("creation_date") val creationDate: String? = null,
    @SerializedName("category") val category: Category? = null,
    @SerializedName("imageSet") val imageSet: List<ImageSet>? = null
) : Serializable

/*
 * Serializable Gson model of a template and its image sets.
 */
package com.mivavik.arcprint.models

import com.mivavik.arcprint.models.dashboard.ImageSet
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson ignores Kotlin nullability, so a missing key such as _id leaves null in a non-null
 * property.
 */
data class Template(
    @SerializedName("imageSet") val imageSet: List<ImageSet>,
    @SerializedName("_id") val id: String,
    @SerializedName("creation_date")val creationDate: String,
    @SerializedName("name") val name: String,
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("description") val description : String

): Serializable

/*
 * Holds where a welcome promo item leads: category and sub-category id lists, an optional Template
 * and a url.
 */
package com.mivavik.arcprint.models.welcomePromo

import com.mivavik.arcprint.models.Template
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of an instance with a non-null template also needs Template to be
 * Serializable.
 */
data class RedirectInstruction(
    @SerializedName("sub_category_id")
    val subCategoryId: ArrayList<String>,
    @SerializedName("category_id")
    val categoryId: ArrayList<String>,
    @SerializedName("template")
    var template: Template?,
    @SerializedName("url")
    var url: String = ""
) : Serializable

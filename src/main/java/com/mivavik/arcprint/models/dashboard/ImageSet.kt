/*
 * Describes one image entry mapped by Gson: an id, three links, and an optional code, color,
 * default flag and shape.
 */
package com.mivavik.arcprint.models.dashboard

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ImageSet : Serializable {
    /**
     * Gson writes these val fields by reflection, and any absent key keeps its empty-string
     * default.
     */
    @SerializedName("_id")
    val id: String = ""

    @SerializedName("link")
    val link: String = ""

    @SerializedName("iconLink")
    val iconLink: String = ""

    @SerializedName("printableLink")
    val printableLink: String = ""

    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("color")
    var color: String? = null
        private set


    /**
     * This flag is an integer rather than a Boolean, so it is 0 when the key is missing.
     */
    @SerializedName("isDefault")
    var isDefault = 0
        private set


    @SerializedName("shape")
    var shape: String? = null
        private set
}

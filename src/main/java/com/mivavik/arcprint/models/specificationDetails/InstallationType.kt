/*
 * Gson fills the private name and id from the JSON keys of the same names; only getters expose
 * them.
 */
package com.mivavik.arcprint.models.specificationDetails

import com.google.gson.annotations.SerializedName

data class InstallationType(
    @SerializedName("name") private val name: String? = null,
    @SerializedName("id") private val id: String? = null
) {
    fun getId(): String? {
        return id
    }

    fun getName(): String? {
        return name
    }
}

/*
 * Gson fills keyName, name and id from JSON keys key_name, name and _id. The selected flag has no
 * annotation, defaults to false and is the only mutable property.
 */
package com.mivavik.arcprint.models.specificationDetails

import com.google.gson.annotations.SerializedName

data class InstallationTypeItem(
    @SerializedName("key_name")
    private val keyName: String? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("_id")
    private val id: String? = null,
    private var selected: Boolean = false
) {
    fun getName(): String? {
        return name
    }

    fun getKeyName(): String? {
        return keyName
    }

    fun getId(): String? {
        return id
    }

    fun getSelected(): Boolean {
        return selected
    }

    /**
     * Changing selected also changes data class equality and hashCode.
     */
    fun setSelected(selected: Boolean) {
        this.selected=selected
    }
}

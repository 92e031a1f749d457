/*
 * A Gson-mapped category record that can also be Java-serialized.
 */
package com.mivavik.arcprint.models.dashboard

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Category : Serializable {
    /**
     * The setter is private, so outside code can only read id. Gson still fills it through
     * reflection, and it stays null when the key is absent.
     */
    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("name")
    val name: String = ""

    @SerializedName("key_name")
    val keyName: String = ""

}

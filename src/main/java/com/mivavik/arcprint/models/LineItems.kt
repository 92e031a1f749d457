/*
 * A serializable order line that pairs a category ID with an item ID, both empty by default.
 */
package com.mivavik.arcprint.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LineItems : Serializable {
    @SerializedName("categoryId")
    var categoryId: String = ""

    @SerializedName("itemId")
    var itemId: String = ""
}

/*
 * Gson model holding a single nullable "name" string, null until parsed.
 */
package com.mivavik.arcprint.models.wishlist

import com.google.gson.annotations.SerializedName

class NameObject {
    @SerializedName("name")
    var name: String? = null
}

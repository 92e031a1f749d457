/*
 * Holds the url nested under a Result's redirectinstruction key.
 */
package com.mivavik.arcprint.models.userservice

import com.google.gson.annotations.SerializedName

data class Redirectinstruction(

    @SerializedName("url")
    var url: String? = null

)

/*
 * Describes one service entry in OurService's result list, with a name, description, slug,
 * redirect target and a sequence number.
 */
package com.mivavik.arcprint.models.userservice

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-arg constructor exists and Gson keeps these defaults for
 * keys absent from the JSON.
 */
data class Result(

    @SerializedName("servicename")
    var servicename: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("slug")
    var slug: String? = null,

    @SerializedName("redirectto")
    var redirectto: String? = null,

    @SerializedName("redirectinstruction")
    var redirectinstruction: Redirectinstruction? = Redirectinstruction(),

    @SerializedName("sequence")
    var sequence: Int? = null

)

/*
 * Gson-parsed response envelope: a message, a status code and status read from underscore-prefixed
 * keys, and a list of Result entries.
 */
package com.mivavik.arcprint.models.userservice

import com.google.gson.annotations.SerializedName

data class OurService(

    @SerializedName("message")
    var message : String? = null,

    @SerializedName("_status_code")
    var StatusCode : Int? = null,

    @SerializedName("_status")
    var Status : String? = null,

    @SerializedName("result")
    var result : ArrayList<Result> = arrayListOf()

)

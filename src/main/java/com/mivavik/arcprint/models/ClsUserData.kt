/*
 * User session data mapped by Gson: the user, the last login time, the user ID and the session ID.
 */
package com.mivavik.arcprint.models

import com.google.gson.annotations.SerializedName

data class ClsUserData(
    @SerializedName("user")
    var user: User,
    @SerializedName("lastLogin")
    var lastLogin: Long,
    @SerializedName("UserID")
    var userId: Long,
    @SerializedName("SessionID")
    var sessionID: String
)

/*
 * Sign-in payload that Gson serializes with the keys named in each annotation.
 */
package com.mivavik.arcprint.models

import com.google.gson.annotations.SerializedName

/**
 * Social sign-in body; password and phone are added when the account must be linked or completed.
 */
data class GoogleLoginModel(
    @SerializedName("displayName")
    var displayName: String?,
    @SerializedName("loginMethod")
    var loginMethod: String,
    @SerializedName("photoUrl")
    var photoUrl: String?,
    @SerializedName("givenName")
    var givenName: String?,
    @SerializedName("familyName")
    var familyName: String?,
    @SerializedName("accessToken")
    var accessToken: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("idToken")
    var idToken: String? = null
) {
    /**
     * password and phone are body properties, so the data class's equals, hashCode, toString and
     * copy ignore them, and copy() returns them as null.
     */
    @SerializedName("password")
    var password: String? = null

    @SerializedName("phone")
    var phone: String? = null
}

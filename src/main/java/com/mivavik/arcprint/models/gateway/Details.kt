/*
 * Wraps the client token that Gson reads from the client_token key.
 */
package com.mivavik.arcprint.models.gateway

import com.google.gson.annotations.SerializedName

class Details {
    @SerializedName("client_token")
    var clientToken: String? = null

}

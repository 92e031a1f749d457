/*
 * One welcome promo screen parsed by Gson: a header and image, body texts, a button caption, a
 * sequence, a redirect target with its RedirectInstruction, and a session id.
 */
package com.mivavik.arcprint.models.welcomePromo

import com.google.gson.annotations.SerializedName

/**
 * Only bodyMessage is a var, so it alone can be reassigned after parsing.
 */
data class WelcomeItem(
    @SerializedName("header")
    val header: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("body_header")
    val bodyHeader: String,
    @SerializedName("body_message")
    var bodyMessage: String,
    @SerializedName("button_caption")
    val buttonCaption: String,
    @SerializedName("sequence")
    val sequence: Int,
    @SerializedName("redirectto")
    val redirectTo: String,
    @SerializedName("redirectinstruction")
    val redirectInstruction: RedirectInstruction,
    @SerializedName("session_id")
    val sessionId: Int
)

/*
 * Serializable target for a navigation step.
 */
package com.mivavik.arcprint.models

import com.mivavik.arcprint.models.welcomePromo.RedirectInstruction
import java.io.Serializable

/**
 * url and title may be omitted; redirectInstruction must be given but may be null.
 */
data class Redirection(
    val redirectInstruction: RedirectInstruction?,
    val redirectTo: String,
    val url: String = "",
    val title: String = ""
) : Serializable

/*
 * Lists two login error keys: an unknown social provider and missing contact details.
 */
package com.mivavik.arcprint.enumannote

enum class LoginConstant {
    SOCIAL_PROVIDER_NOT_FOUND, PHONE_OR_EMAIL_MISSING
}

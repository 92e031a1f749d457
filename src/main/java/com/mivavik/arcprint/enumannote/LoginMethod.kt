/*
 * Enumerates the supported login methods, with GOOGLE as the only value.
 */
package com.mivavik.arcprint.enumannote

enum class LoginMethod {
    GOOGLE
}

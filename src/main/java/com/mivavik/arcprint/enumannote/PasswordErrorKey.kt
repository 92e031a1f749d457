/*
 * Four keys naming password rule checks, including upper and lower case.
 */
package com.mivavik.arcprint.enumannote

enum class PasswordErrorKey {
    CHAR_CNT, UPPER_CASE, LOWER_CASE, SPECIAL_CASE
}

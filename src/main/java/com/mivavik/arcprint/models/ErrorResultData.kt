/*
 * Extra error flags, matched to JSON keys by field name because no SerializedName is given.
 */
package com.mivavik.arcprint.models

class ErrorResultData {
    var captcha: Boolean = false
    var isAccountDeleted: Boolean = false
}

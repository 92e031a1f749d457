/*
 * Profile update outcome; only success must be implemented, failure defaults to nothing.
 */
package com.mivavik.arcprint.interfaces

interface ProfileUpdateCallback {
    fun onProfileUpdateSuccess()
    fun onProfileUpdateFailure() {}
}

/*
 * Single required callback signalling that the profile image has been updated.
 */
package com.mivavik.arcprint.interfaces

interface ProfileImageUpdateListener {
    fun onProfileImageUpdate()
}

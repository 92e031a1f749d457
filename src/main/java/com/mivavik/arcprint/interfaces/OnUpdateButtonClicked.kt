/*
 * Single required callback fired when an update is requested by the user.
 */
package com.mivavik.arcprint.interfaces

interface OnUpdateButtonClicked {
    fun onUpdate()
}

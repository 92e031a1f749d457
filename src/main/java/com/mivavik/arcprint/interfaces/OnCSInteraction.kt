/*
 * Two required callbacks, one for a clear click and one for a back click.
 */
package com.mivavik.arcprint.interfaces

interface OnCSInteraction {
    fun onClearClicked()
    fun onBackClicked()
}

/*
 * Callbacks that an edit text fires when the keyboard collapses or done is pressed.
 */
package com.mivavik.arcprint.listner

import android.view.View

interface CustomEditTextListener {
    fun onKeyboardCollapsed(view: View)
    fun onDoneClicked(view: View)
}

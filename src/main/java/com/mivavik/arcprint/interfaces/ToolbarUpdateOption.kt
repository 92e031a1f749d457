/*
 * Toolbar refresh hook taking the fragment and whether it is starting; defaults to nothing.
 */
package com.mivavik.arcprint.interfaces

import androidx.fragment.app.Fragment

interface ToolbarUpdateOption {
    fun updateToolBar(fragment: Fragment, onStartFragment: Boolean) {}
}

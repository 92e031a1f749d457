/*
 * Navigation and toolbar hooks, all no-ops by default, so implementers override only the ones they
 * handle.
 */
package com.mivavik.arcprint.interfaces

import androidx.fragment.app.Fragment

interface OnServiceClicked {
    /**
     * When callers omit them, the name defaults to empty and the url to null.
     */
    fun onServiceSelected(
        serviceSelected: Int,
        serviceSelectedName: String? = "",
        url: String? = null
    ) {
    }
    fun openProfile() {}
    fun openFragment(fragment: Fragment) {}
    fun openFragment(fragment: Fragment, title: String?) {}
    fun setToolBarVisibility(fragment: Fragment) {}

}

/*
 * Toolbar actions for adding an address and going back, both no-ops unless overridden.
 */
package com.mivavik.arcprint.interfaces

interface ToolBarListener {
    fun onAddAddressClicked() {}
    fun onBackPressed() {}
}

/*
 * Passes a listener the RecentMachine that was clicked.
 */
package com.mivavik.arcprint.printRetrieval.callbacks

import com.mivavik.arcprint.models.printRetrieval.response.RecentMachine

interface OnRecentMachineClickListener {
    fun onRecentMachine(machine: RecentMachine)
}

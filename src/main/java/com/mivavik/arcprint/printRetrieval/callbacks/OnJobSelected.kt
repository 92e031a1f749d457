/*
 * Passes a listener the list position of the job that was checked.
 */
package com.mivavik.arcprint.printRetrieval.callbacks

interface OnJobSelected {
    fun onJobChecked(position: Int)
}

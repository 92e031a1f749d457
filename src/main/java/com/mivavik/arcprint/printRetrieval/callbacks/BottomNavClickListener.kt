/*
 * Single callback telling a listener that home was clicked.
 */
package com.mivavik.arcprint.printRetrieval.callbacks

interface BottomNavClickListener {
    fun onClickHome()
}

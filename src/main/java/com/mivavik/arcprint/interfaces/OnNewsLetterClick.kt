/*
 * Reports the list position of the clicked newsletter item to the implementer.
 */
package com.mivavik.arcprint.interfaces

interface OnNewsLetterClick {
    fun onClickNews(position: Int)
}

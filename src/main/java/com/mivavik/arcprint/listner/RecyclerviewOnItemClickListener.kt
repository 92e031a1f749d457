/*
 * A single-method click callback that reports only the clicked item's position.
 */
package com.mivavik.arcprint.listner

interface RecyclerviewOnItemClickListener {
    fun onClick(position: Int)
}

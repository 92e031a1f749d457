/*
 * Reports whether the initial items loaded successfully, as a single true or false flag.
 */
package com.mivavik.arcprint.interfaces

interface PageLoadListener {
    fun initialItemLoadListener(successToLoadItem: Boolean)
}

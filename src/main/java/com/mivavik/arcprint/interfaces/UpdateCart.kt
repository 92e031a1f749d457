/*
 * Cart count refresh, with or without an explicit count; both overloads default to no-ops.
 */
package com.mivavik.arcprint.interfaces

interface UpdateCart {
    fun updateCartCount(){}
    fun updateCartCount(count:Int){}
}

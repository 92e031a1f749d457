/*
 * Plain holder for a print option's name, description, icon and type.
 */
package com.mivavik.arcprint.models

data class PrintService(val name: String, val desc: String, val icon: Int, val type: Int)

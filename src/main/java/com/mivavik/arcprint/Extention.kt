/*
 * Presence checks on nullable values: each isNotNull returns false for null or zero, and the
 * String one also for the text "null" or whitespace-only text; getLength gives 0 for any string
 * that fails that check.
 */
package com.mivavik.arcprint

fun Double?.isNotNull(): Boolean =
    this != null && this != 0.0 && this.toString() != "null" && this.toString() != "" && this.toString() != "0"
fun Int?.isNotNull(): Boolean =
    this != null && this != 0 && this.toString() != "null" && this.toString() != "" && this.toString() != "0"
fun String?.isNotNull(): Boolean =
    this != null && this != "null" && this.trim().toString() != ""
fun Float?.isNotNull(): Boolean =
    this != null && this.toString() != "null" && this.toString() != "" && this.toString() != "0" && this != 0.0.toFloat()
fun String?.getLength(): Int = if (this.isNotNull()) this?.length ?: 0 else 0

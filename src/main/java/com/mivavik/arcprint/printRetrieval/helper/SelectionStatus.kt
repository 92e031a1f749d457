/*
 * Selection states: no change, select all, or deselect all.
 */
package com.mivavik.arcprint.printRetrieval.helper

enum class SelectionStatus {
    NONE,
    SELECT_ALL,
    DESELECT_ALL
}

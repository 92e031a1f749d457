/*
 * Holds a single SelectionStatus value as a data class.
 */
package com.mivavik.arcprint.printRetrieval.helper

data class SelectionResource(
    val status: SelectionStatus
)

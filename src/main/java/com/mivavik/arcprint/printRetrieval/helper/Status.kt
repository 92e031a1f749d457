/*
 * The three result states a Resource can carry: success, error or loading.
 */
package com.mivavik.arcprint.printRetrieval.helper

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}

/*
 * Login outcomes; success must be implemented, while failure and skip default to no-ops.
 */
package com.mivavik.arcprint.interfaces

interface LoginCallback {
    fun onLoginSuccess()
    fun onLoginFailure() {}
    fun onLoginSkip() {}
}

/*
 * Sign-in outcomes; only the missing-provider case must be implemented, the other defaults to
 * nothing.
 */
package com.mivavik.arcprint.interfaces

interface GoogleSignInCallback {
    fun onServiceProviderNotFound()
    fun onPhoneOrEmailMissing(){}
}

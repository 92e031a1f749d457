package com.mivavik.arcprint.interfaces

/**
 * LoginCallback whose failure is reported through onLoginFailue.
 */
abstract class LoginCallbackHandler : LoginCallback {
    abstract fun onLoginFailue()

    override fun onLoginFailure() {
        onLoginFailue()
    }
}

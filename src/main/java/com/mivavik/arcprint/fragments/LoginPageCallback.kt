/*
 * Routes login outcomes to the dashboard, showing DashboardFragment(false) on the tab selected as
 * 23; a skip first records that login was skipped, while success goes there directly.
 */
package com.mivavik.arcprint.fragments

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.interfaces.LoginCallback
import com.mivavik.arcprint.shared.Utility

internal class LoginPageCallback : LoginCallback {
    override fun onLoginSkip() {
        Utility.setFirstAttemptedForLoginSkipped(MainActivity.mcontext, true)
        MainActivity.setSelectedTabView(23)
        MainActivity.mcontext.loadFragment(DashboardFragment(false))
    }

    override fun onLoginSuccess() {
        MainActivity.setSelectedTabView(23)
        MainActivity.mcontext.loadFragment(DashboardFragment(false))
    }

    override fun onLoginFailure() {

    }
}

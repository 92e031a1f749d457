/*
 * Routes login results for a pickup order. On success with a completed profile, it dismisses the
 * pickup login dialog and submits the order; on success with an incomplete profile, it opens the
 * profile screen. Failure and skip do nothing.
 */
package com.mivavik.arcprint.fragments;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.shared.Utility;

class PickupLoginCallback implements LoginCallback {
    final PickupFragment pickupFragment;

    PickupLoginCallback(final PickupFragment pFragment){
        pickupFragment=pFragment;
    }
    @Override
    public void onLoginSuccess() {
        if (Utility.isProfileCompleted(MainActivity.mcontext)) {
            pickupFragment.loginDialog.dismiss();
            pickupFragment.submitPickupOrder(true);
        } else {
            pickupFragment.navigateToProfile();
        }
    }

    @Override
    public void onLoginFailure() {

    }

    @Override
    public void onLoginSkip() {

    }
}

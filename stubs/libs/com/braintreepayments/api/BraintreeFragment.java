// Stand-in for Braintree Android v3 (not served): holds the activity and authorization the other calls work with.
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.exceptions.InvalidArgumentException;

/**
 * Not a Fragment: newInstance attaches nothing and rejects only a null activity or empty
 * authorization, not a malformed one as Braintree does.
 */
public class BraintreeFragment {
    private final FragmentActivity activity;
    private final String authorization;

    private BraintreeFragment(FragmentActivity activity, String authorization) {
        this.activity = activity;
        this.authorization = authorization;
    }

    public static BraintreeFragment newInstance(FragmentActivity activity, String authorization)
            throws InvalidArgumentException {
        if (activity == null) {
            throw new InvalidArgumentException("Activity is null");
        }
        if (authorization == null || authorization.isEmpty()) {
            throw new InvalidArgumentException("Authorization provided is invalid: " + authorization);
        }
        return new BraintreeFragment(activity, authorization);
    }
}

// Stand-in for Braintree Android v3 (not served): told of errors.
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener {
    void onError(Exception error);
}

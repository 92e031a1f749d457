// Stand-in for Braintree Android v3 (not served): receives one asynchronous answer.
package com.braintreepayments.api.interfaces;

public interface BraintreeResponseListener<T> {
    void onResponse(T response);
}

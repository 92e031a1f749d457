// Stand-in for Cashfree PG SDK 2.x (not served): how the checkout tells the activity registered for its result that a payment failed.
package com.cashfree.pg.core.api.callback;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

public interface CFCheckoutResponseCallback {
    void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderID);
}

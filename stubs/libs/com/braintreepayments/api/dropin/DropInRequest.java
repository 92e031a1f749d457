// Stand-in for Braintree Drop-in v4 (not served): the Intent targets a drop-in screen that is not here, so no payment completes.
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

import com.braintreepayments.api.models.GooglePaymentRequest;
import com.braintreepayments.api.models.PayPalRequest;

public class DropInRequest {
    private String clientToken;
    private String amount;
    private int cardholderNameStatus;
    private PayPalRequest payPalRequest;
    private GooglePaymentRequest googlePaymentRequest;

    public DropInRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public DropInRequest amount(String amount) {
        this.amount = amount;
        return this;
    }

    public DropInRequest cardholderNameStatus(int cardholderNameStatus) {
        this.cardholderNameStatus = cardholderNameStatus;
        return this;
    }

    public DropInRequest paypalRequest(PayPalRequest payPalRequest) {
        this.payPalRequest = payPalRequest;
        return this;
    }

    public DropInRequest googlePaymentRequest(GooglePaymentRequest googlePaymentRequest) {
        this.googlePaymentRequest = googlePaymentRequest;
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent()
                .setClassName(context, "com.braintreepayments.api.dropin.DropInActivity")
                .putExtra("com.braintreepayments.api.dropin.EXTRA_CLIENT_TOKEN", clientToken)
                .putExtra("com.braintreepayments.api.dropin.EXTRA_AMOUNT", amount);
    }
}

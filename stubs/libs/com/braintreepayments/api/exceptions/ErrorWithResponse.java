// Stand-in for Braintree Android v3 (not served): a gateway answer carrying field errors.
package com.braintreepayments.api.exceptions;

import java.util.List;

public class ErrorWithResponse extends Exception {
    private final List<BraintreeError> fieldErrors;

    public ErrorWithResponse(String message, List<BraintreeError> fieldErrors) {
        super(message);
        this.fieldErrors = fieldErrors;
    }

    public List<BraintreeError> getFieldErrors() {
        return fieldErrors;
    }
}

// Stand-in for Braintree Android v3 (not served): one field error, with nested field errors.
package com.braintreepayments.api.exceptions;

import java.util.List;

public class BraintreeError {
    private final String field;
    private final String message;
    private final List<BraintreeError> fieldErrors;

    public BraintreeError(String field, String message, List<BraintreeError> fieldErrors) {
        this.field = field;
        this.message = message;
        this.fieldErrors = fieldErrors;
    }

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }

    /** The nested error for the field, searched depth first; null when there is none. */
    public BraintreeError errorFor(String field) {
        if (fieldErrors == null) return null;
        for (BraintreeError error : fieldErrors) {
            if (error.field.equals(field)) return error;
            BraintreeError nested = error.errorFor(field);
            if (nested != null) return nested;
        }
        return null;
    }
}

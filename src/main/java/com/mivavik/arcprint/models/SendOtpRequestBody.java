/*
 * Request body with a single otpType string.
 */
package com.mivavik.arcprint.models;

public class SendOtpRequestBody {
    public String otpType;
}

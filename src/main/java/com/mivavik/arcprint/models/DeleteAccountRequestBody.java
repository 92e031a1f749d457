/*
 * Request body holding a password string and an int otp value.
 */
package com.mivavik.arcprint.models;

public class DeleteAccountRequestBody {
    public String password;
    public int otp;
}

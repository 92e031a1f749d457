/*
 * Forgot-password body. The constructor fills Email and otpType, and the annotations serialize
 * them under exactly those keys.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.SerializedName;

public class ClsForgotPass {
    @SerializedName("Email")
    public String Email;
    @SerializedName("otpType")
    public Integer otpType;

    public ClsForgotPass(String email, Integer otpType) {
        this.Email = email;
        this.otpType = otpType;
    }
}

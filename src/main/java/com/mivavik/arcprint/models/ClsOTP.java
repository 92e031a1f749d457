/*
 * Carries an email and a one-time code; because both fields have @Expose, they are still written
 * by a Gson instance that skips fields without that annotation.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClsOTP implements Serializable {

    @Expose
    @SerializedName("Email")
    public String Email;
    @Expose
    @SerializedName("OTP")
    public Integer OTP;

    /**
     * The lower-case email parameter is stored in the capitalized Email field.
     */
    public ClsOTP(String email, Integer OTP) {
        this.Email = email;
        this.OTP = OTP;
    }
}

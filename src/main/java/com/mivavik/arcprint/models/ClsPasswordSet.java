/*
 * Carries a request token and a new password, both marked @Expose and bound to capitalized keys,
 * and set through the constructor or the public fields.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClsPasswordSet implements Serializable {

    public ClsPasswordSet(String requestToken, String password) {
        RequestToken = requestToken;
        Password = password;
    }

    @Expose
    @SerializedName("RequestToken")
    public String RequestToken;
    @Expose
    @SerializedName("Password")
    public String Password;
}

/*
 * Holds the login token and the user data, which is read from the data key; socialLogin starts
 * false.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.SerializedName;

public class ClsLoginUser {

    public String token;
    public Boolean socialLogin = false;

    @SerializedName("data")
    public ClsUserData userData;
}

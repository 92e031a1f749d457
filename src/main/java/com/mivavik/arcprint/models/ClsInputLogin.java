/*
 * Holds an email, password, push token and the gRecaptchaResponse value for a login call, all
 * nullable Strings.
 */
package com.mivavik.arcprint.models;

public class ClsInputLogin {

    public String email;
    public String push_token;
    public String password;
    public String gRecaptchaResponse;

}

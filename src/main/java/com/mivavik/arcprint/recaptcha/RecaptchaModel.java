package com.mivavik.arcprint.recaptcha;

/**
 * State of a reCAPTCHA check as published to the sign-in screen.
 */
public class RecaptchaModel {
    public boolean recaptchaShow;
    public boolean recaptchaSuccessful;
    public boolean recaptchaFailed;
    public String recaptchaToken;
    public String recaptchaMessage;

    public boolean isRecaptchaShow() {
        return recaptchaShow;
    }
}

/*
 * Callbacks for connection loss and expired login tokens.
 */
package com.mivavik.arcprint.services;

public interface InternetConnectionListener {
    void onInternetUnavailable(int errorCode);
    void onLoginTokenExpired();
}

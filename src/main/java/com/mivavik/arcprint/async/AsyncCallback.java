/*
 * Receives a task's response text, success flag and request-type constant.
 */
package com.mivavik.arcprint.async;

public interface AsyncCallback {
    void onDataReceived(String data, Boolean aBoolean, int isCheckApi);
}

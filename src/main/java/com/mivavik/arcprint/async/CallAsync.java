/*
 * Completion callback taking a result string, status flag and request-type code.
 */
package com.mivavik.arcprint.async;

public interface CallAsync {
    void completionHandler(String result, Boolean status, int requestType);
}

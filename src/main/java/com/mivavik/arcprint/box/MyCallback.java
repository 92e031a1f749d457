/*
 * Single-method callback through which a finished download returns its local path.
 */
package com.mivavik.arcprint.box;

public interface MyCallback {
    void getResponse(String filePath, int type);
}

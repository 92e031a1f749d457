/*
 * Single-method callback that takes a boolean and returns a boolean.
 */
package com.mivavik.arcprint.models;

public interface RefreshDot {

    public boolean refresh(boolean ref);
}

/*
 * Change-password body with the old and new password, keyed by field name.
 */
package com.mivavik.arcprint.models;

public class ClsChangePassword {
    public String old_password;
    public String new_password;
}

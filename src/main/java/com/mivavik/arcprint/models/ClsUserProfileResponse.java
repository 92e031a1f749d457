/*
 * Profile response holding a User result; unlike MyResponse, its status code is a String.
 */
package com.mivavik.arcprint.models;

public class ClsUserProfileResponse {
    public User result;
    public String _status;
    public String _status_Code;
    public String message;
}

/*
 * Holds a status reply whose result is a single String rather than an object.
 */
package com.mivavik.arcprint.models;

public class ClsS3Bucket {

    public Integer _status_code;
    public String _status;
    public String message;
    public String result;

}

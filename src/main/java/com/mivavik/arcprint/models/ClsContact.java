/*
 * Name and email pair, serialized under the field names Name and Email.
 */
package com.mivavik.arcprint.models;

public class ClsContact {
    public String Name;
    public String Email;
}

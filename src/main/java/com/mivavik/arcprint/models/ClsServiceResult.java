/*
 * Plain holder for a service's numeric ID, name and contact details.
 */
package com.mivavik.arcprint.models;

public class ClsServiceResult {
    public Integer ID;
    public String Name;
    public String Contact;
    public String Phone;
    public String Email;

}

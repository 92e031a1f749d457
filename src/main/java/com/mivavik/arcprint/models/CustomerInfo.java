/*
 * Holds a tracked order's customer: names, company, phones, email, account IDs and a will_call
 * flag.
 */
package com.mivavik.arcprint.models;

public class CustomerInfo {
    public String ARCAccountNo;
    public String FirstName;
    public String LastName;
    public String CompanyName;
    public String Name;
    public String Phone;
    public String PhoneMobile;
    public String SenderPWAccountID;
    public String Email;
    public Boolean will_call;
}

/*
 * Order delivery body: an Integer DeliveryOption, job, PO and due-date strings, instructions, and
 * the orderer's name, company, email and phone.
 */
package com.mivavik.arcprint.models;

public class ClsDeliveryInfo {
    public Integer DeliveryOption;
    public String JobName;
    public String JobNo;
    public String PoNo;
    public String OrderDueDate;
    public String OrderInstruction;
    public String FirstName;
    public String LastName;
    public String CompanyName;
    public String Email;
    public String Phone;
}

/*
 * One order summary with its ids, date, type and due date, the branch address split into parts, a
 * partner description, and the status given both as an id and as text.
 */
package com.mivavik.arcprint.models;

public class ClsOrder {
    public Integer OrderID;
    public Integer PartnerID;
    public String OrderDate;
    public String OrderType;
    public String BranchName;
    public String BranchAddress;
    public String BranchCity;
    public String BranchStateName;
    public String BranchCountryName;
    public String BranchZipCode;
    public String PartnerDesc;
    public Integer OrderStatusID;
    public String OrderDueDate;
    public String Ordered_By;
    public String OrderStatus;
}

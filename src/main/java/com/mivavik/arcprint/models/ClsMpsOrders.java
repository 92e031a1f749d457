/*
 * One order row with its status, id, creator, creation date, service call category and
 * description, supply comments, delivery date and tracking text, with dates held as Strings.
 */
package com.mivavik.arcprint.models;

public class ClsMpsOrders {
    public String Status;
    public Integer ID;
    public String CreatedByName;
    public String Created_Date;
    public String ServiceCall_Category;
    public String ServiceCall_Category_Description;
    public String SupplyOrderComments;
    public String SupplyOrderDeliveryDate;
    public String TrackingCase;

}

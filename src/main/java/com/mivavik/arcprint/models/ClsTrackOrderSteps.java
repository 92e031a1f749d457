/*
 * Holds one order-status step with its change date, description, remarks, and availability and
 * current flags.
 */
package com.mivavik.arcprint.models;

public class ClsTrackOrderSteps {
    public Integer OrderStatusID;
    public String OrderStatusChangedDate;
    public String OrderStatusDesc;
    public String Remarks;
    public Boolean isAvailable;
    public Boolean CurrentStatus;
}

/*
 * Holds a pickup instruction, start and end dates as Strings, and the pickup address.
 */
package com.mivavik.arcprint.models;

public class ClsPickupInfo {

    public String Instruction;
    public String StartDate;
    public String EndDate;
    public String PickupAddress;
}

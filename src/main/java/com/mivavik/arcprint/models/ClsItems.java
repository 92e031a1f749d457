/*
 * One item line with a number, description, unit of measure and a nullable Integer quantity.
 */
package com.mivavik.arcprint.models;

public class ClsItems {
    public String Number;
    public String Description;
    public String UnitOfMeasure;
    public Integer Quantity;
}

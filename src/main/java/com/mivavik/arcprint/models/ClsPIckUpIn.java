/*
 * Wraps one ClsPickupOrder in a field named PickupOrder.
 */
package com.mivavik.arcprint.models;

public class ClsPIckUpIn {

    public ClsPickupOrder PickupOrder;

}

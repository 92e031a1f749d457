/*
 * Holds the id of the cart item to remove, as a String.
 */
package com.mivavik.arcprint.models;

public class ClsRemoveCartIn {


    /**
     * RemoveCartIn : {"itemid":"106498"}
     */


    public String itemid;
}

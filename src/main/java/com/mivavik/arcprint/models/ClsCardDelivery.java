package com.mivavik.arcprint.models;

/**
 * One delivery choice card; cardType "1" back to sender, "2" will call, "3" add address.
 */
public class ClsCardDelivery {
    public String cardType;
    public String cardName;
    public String cardAddOne;
    public String cardAddTwo;
    public Boolean isSelected;
}

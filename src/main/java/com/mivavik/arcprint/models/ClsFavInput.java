package com.mivavik.arcprint.models;

/**
 * Body for adding a favourite location for this device.
 */
public class ClsFavInput {
    public Integer MakeFav;
    public String DeviceUniqueID;
    public Integer ReproAccountAddressID;
    public Integer ReproPWAccountID;
}

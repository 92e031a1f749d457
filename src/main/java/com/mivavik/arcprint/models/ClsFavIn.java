package com.mivavik.arcprint.models;

/**
 * Body for removing a favourite: the flag and the address only.
 */
public class ClsFavIn {
    public Integer MakeFav;
    public Integer ReproAccountAddressID;
}

/*
 * Describes a receiving branch: account and address ids, emails, the address in several forms with
 * both state codes and state names, phone, rating, review count, coordinates and manager.
 */
package com.mivavik.arcprint.models;

public class ClsPspInfo {

    public Integer ReceiverAccountAddressID;
    public Integer ReceiverPWAccountID;
    public String BranchEmail;
    public String ReceiverEmail;
    public String Address;
    public String BranchAddress;
    public String BranchAddress2;
    public String BranchCity;
    public String StateName;
    public String StateCode;
    public String BranchDisplayName;
    public String BranchCountry;
    public String BranchZipCode;
    public String BranchPhone;
    public String BranchState;
    public String CountryCode;
    public String BranchName;
    /**
     * Rating is a Float here, while ClsLocation.Result holds it as an Integer.
     */
    public Float Rating;
    public Integer ReviewCount;
    public Double Longitude;
    public Double Latitude;
    public String BranchStateName;
    public String ManagerName;
    public Integer ReproAccountAddressID;
}

package com.mivavik.arcprint.models;

public class ClsRequestSupplies {

    /**
     * Cost : 100.0000
     * UnitOfMeasure : EA
     * QuantityAvailable : 0
     * ListPrice : 100.0000
     * Number : INV-21-099741~SUP-AMC-HPY3518-LJ-001
     * Description : HP Toner Q2612AS Sold to (520 Cu) LaserJet 1022 1022n 1022o 1022tn 1022tn And MFPs M1319f M1319f MFP M1522n M1522nf M1522nf MFP Series
     * supplyQty :
     */

    public String Cost;
    public String UnitOfMeasure;
    public Integer QuantityAvailable;
    /**
     * Prices stay text, so "100.0000" keeps its four decimal places until parsed.
     */
    public String ListPrice;
    public String Number;
    public String Description;
    public Integer supplyQty;
    /**
     * Defaults to true for every new instance, including ones Gson builds from JSON without this
     * key.
     */
    public Boolean isAdd = true;

}

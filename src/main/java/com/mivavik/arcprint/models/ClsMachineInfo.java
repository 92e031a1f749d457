/*
 * Holds one machine record read from JSON through Gson: its location and contact details, make,
 * model and serial number, and the latest service call, supply order and ticket. It also carries
 * server settings. Each private field is bound to a capitalized JSON key by @SerializedName, so
 * the Java names can be renamed without breaking parsing while the key strings cannot change. The
 * getter and setter pairs only read and write those fields, with no checks or conversion.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.SerializedName;

public class ClsMachineInfo {

    /**
     * Each key string must match the payload exactly, including case; a key that does not match
     * leaves its field at its default value.
     */
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Email")
    private String email;
    @SerializedName("City")
    private String city;
    @SerializedName("State")
    private String state;
    /**
     * Stored as an int, so an absent CustomerID reads as 0, which cannot be told apart from a real
     * 0.
     */
    @SerializedName("CustomerID")
    private int customerID;
    /**
     * Also an int that defaults to 0 when the key is absent; the value is stored exactly as
     * received and no time conversion happens in this class.
     */
    @SerializedName("ESTOffset")
    private int eSTOffset;
    @SerializedName("Zip")
    private String zip;
    /**
     * The address is kept as text and its format is not checked.
     */
    @SerializedName("IPAddress")
    private String iPAddress;
    @SerializedName("Latest_ServiceCall_Category")
    private String latestServiceCallCategory;
    @SerializedName("Latest_ServiceCall_Category_Description")
    private String latestServiceCallCategoryDescription;
    @SerializedName("Latest_ServiceCall_Status")
    private String latestServiceCallStatus;
    @SerializedName("Latest_Supply_Comments")
    private String latestSupplyComments;
    /**
     * Dates arrive and stay as Strings; any parsing, ordering or arithmetic is left to the code
     * that reads them.
     */
    @SerializedName("Latest_Supply_Created_Date")
    private String latestSupplyCreatedDate;
    /**
     * Latest_Supply_ID is a String while Latest_Ticket_ID is an int, so a non-numeric supply id is
     * accepted but Gson throws if the ticket id cannot be read as a number.
     */
    @SerializedName("Latest_Supply_ID")
    private String latestSupplyID;
    @SerializedName("Latest_Supply_Status")
    private String latestSupplyStatus;
    @SerializedName("Latest_Ticket_Created_Date")
    private String latestTicketCreatedDate;
    @SerializedName("Latest_Ticket_ID")
    private int latestTicketID;
    @SerializedName("Make")
    private String make;
    @SerializedName("Model")
    private String model;
    @SerializedName("SerialNumber")
    private String serialNumber;
    @SerializedName("Company")
    private String company;
    @SerializedName("AbacusServer")
    private String abacusServer;
    /**
     * The URL is stored as plain text without any validation.
     */
    @SerializedName("AbacusWebServiceURL")
    private String abacusWebServiceURL;
    @SerializedName("VerificationStatus")
    private String verificationStatus;
    @SerializedName("AbacusServerIPAddress")
    private String abacusServerIPAddress;

    /**
     * Each String setter assigns its argument directly, so null and empty values are accepted as
     * they are.
     */
    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return zip;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setLatestSupplyComments(String latestSupplyComments) {
        this.latestSupplyComments = latestSupplyComments;
    }

    public String getLatestSupplyComments() {
        return latestSupplyComments;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    /**
     * The accessor names keep the capital E of ESTOffset, while the field itself is spelled
     * eSTOffset.
     */
    public void setESTOffset(int eSTOffset) {
        this.eSTOffset = eSTOffset;
    }

    public int getESTOffset() {
        return eSTOffset;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setAbacusServerIPAddress(String abacusServerIPAddress) {
        this.abacusServerIPAddress = abacusServerIPAddress;
    }

    public String getAbacusServerIPAddress() {
        return abacusServerIPAddress;
    }

    public void setLatestSupplyCreatedDate(String latestSupplyCreatedDate) {
        this.latestSupplyCreatedDate = latestSupplyCreatedDate;
    }

    public String getLatestSupplyCreatedDate() {
        return latestSupplyCreatedDate;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    /**
     * Returns 0 when CustomerID was missing from the payload.
     */
    public int getCustomerID() {
        return customerID;
    }

    public void setAbacusServer(String abacusServer) {
        this.abacusServer = abacusServer;
    }

    public String getAbacusServer() {
        return abacusServer;
    }

    public void setAbacusWebServiceURL(String abacusWebServiceURL) {
        this.abacusWebServiceURL = abacusWebServiceURL;
    }

    public String getAbacusWebServiceURL() {
        return abacusWebServiceURL;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setLatestServiceCallStatus(String latestServiceCallStatus) {
        this.latestServiceCallStatus = latestServiceCallStatus;
    }

    public String getLatestServiceCallStatus() {
        return latestServiceCallStatus;
    }

    public void setLatestSupplyID(String latestSupplyID) {
        this.latestSupplyID = latestSupplyID;
    }

    public String getLatestSupplyID() {
        return latestSupplyID;
    }

    public void setLatestServiceCallCategory(String latestServiceCallCategory) {
        this.latestServiceCallCategory = latestServiceCallCategory;
    }

    public String getLatestServiceCallCategory() {
        return latestServiceCallCategory;
    }

    public void setLatestServiceCallCategoryDescription(String latestServiceCallCategoryDescription) {
        this.latestServiceCallCategoryDescription = latestServiceCallCategoryDescription;
    }

    public String getLatestServiceCallCategoryDescription() {
        return latestServiceCallCategoryDescription;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress2() {
        return address2;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getMake() {
        return make;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress1() {
        return address1;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setLatestSupplyStatus(String latestSupplyStatus) {
        this.latestSupplyStatus = latestSupplyStatus;
    }

    public String getLatestSupplyStatus() {
        return latestSupplyStatus;
    }

    public void setLatestTicketID(int latestTicketID) {
        this.latestTicketID = latestTicketID;
    }

    /**
     * Returns 0 when Latest_Ticket_ID was missing from the payload.
     */
    public int getLatestTicketID() {
        return latestTicketID;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setLatestTicketCreatedDate(String latestTicketCreatedDate) {
        this.latestTicketCreatedDate = latestTicketCreatedDate;
    }

    public String getLatestTicketCreatedDate() {
        return latestTicketCreatedDate;
    }

    /**
     * Named setIPAddress and getIPAddress for the field iPAddress, following the same
     * capitalization pattern as the ESTOffset accessors.
     */
    public void setIPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
    }

    public String getIPAddress() {
        return iPAddress;
    }
}

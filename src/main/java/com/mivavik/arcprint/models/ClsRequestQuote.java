/*
 * Groups the parts of a quote request: PSP info, delivery address, customer, delivery and sender
 * details, and an attachment count.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.SerializedName;

public class ClsRequestQuote  {

    /**
     * CustomerInfo : {"Phone":"","Email":"","Fax":""}
     * DeliveryAddress : {"DeliveryAddressID":"","DeliverTo":"","City":"","CountryCode":"","StateCode":"","ZipCode":"","AddressType":""}
     * DeliveryInfo : {"DeliveryInstruction":"","CarrierID":""}
     * PSPInfo : {"SenderAddressID":"","ReceiverPWAccountID":"","ReceiverEmail":"","ReproAccountAddressID":""}
     * SenderAddress : {"BranchName":"","BranchAddress":"","BranchAddress2":"","BranchCity":"","BranchStateCode":"","BranchZipCode":"","BranchCountryCode":"","BranchContactName":"","BranchContactPhone":"","BranchContactEmail":""}
     * NoOfAttachments : 3
     */

    public ClsPspInfo PSPInfo;
    @SerializedName("DeliveryAddress")
    public ClsRequestQuoteDeliveryAddress deliveryAddress;
    public CustomerInfo CustomerInfo;
    public ClsDeliveryInfo DeliveryInfo;
    public ClsSenderAddress SenderAddress;
    public Integer NoOfAttachments;

}

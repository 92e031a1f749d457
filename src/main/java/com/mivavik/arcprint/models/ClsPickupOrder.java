/*
 * Groups the customer, delivery address, delivery info, PSP info, pickup info and sender address
 * for one pickup order.
 */
package com.mivavik.arcprint.models;

public class ClsPickupOrder {

    public CustomerInfo customerInfo;
    public ClsDeliveryAddress DeliveryAddress;
    public ClsDeliveryInfo DeliveryInfo;
    public ClsPspInfo PSPInfo;
    public ClsPickupInfo PickupInfo;
    public ClsSenderAddress SenderAddress;

}

// Stand-in for Paytm All-in-One SDK (not served): the order a transaction is for.
package com.paytm.pgsdk;

public class PaytmOrder {
    private final String mid;
    private final String txnToken;
    private final String orderId;
    private final String amount;
    private final String callbackUrl;

    public PaytmOrder(String mid, String txnToken, String orderId, String amount, String callbackUrl) {
        this.mid = mid;
        this.txnToken = txnToken;
        this.orderId = orderId;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }

    public String getMid() {
        return mid;
    }

    public String getOrderId() {
        return orderId;
    }
}

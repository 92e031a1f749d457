package com.mivavik.arcprint.models;

/**
 * Checkout reply. Razorpay answers with orderID/accessKey/razorpayOrderId, Cashfree and Paytm with
 * orderId/orderToken/cashfreeOrderId, the card gateway with orderID/paymentUrl.
 */
public class ClsCheckout {
    public Checkout checkout;

    public static class Checkout {
        public String orderID;
        public String paymentUrl;
        public String accessKey;
        public String razorpayOrderId;
        public String orderId;
        public String orderToken;
        public String cashfreeOrderId;
    }
}

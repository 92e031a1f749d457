/*
 * Checkout request built by one of four argument constructors, or left empty by the no-argument
 * one. Each argument constructor delegates to the nine-argument base. The wrappers then add
 * PromotionID, ShippingTypeID, or both. Any field a constructor does not take stays null.
 */
package com.mivavik.arcprint.models;

import java.io.Serializable;

/**
 * Checkout request; also passed in a Bundle to the payment screen, hence Serializable.
 */
public class ClsInputCheckout implements Serializable {
    public Integer DeliveryID;
    public Integer BillingID;
    public String PaymentMethod;
    public String OrderInstruction;
    public String PromotionID;
    public String ShippingTypeID;
    public Boolean BuyNow;
    public Boolean IsGift;
    public String GiftMsg;
    public String GiftFrom;
    public Double TotalAmount;

    /**
     * Leaves every field null, BuyNow and IsGift included.
     */
    public ClsInputCheckout() {
    }

    /**
     * Sets both PromotionID and ShippingTypeID after the base constructor fills the rest.
     */
    public ClsInputCheckout(Integer deliveryID, Integer billingID, String paymentMethod, String orderInstruction,
                            String promotionID, String shippingTypeID, boolean buyNow, boolean isGift,
                            String giftMsg, String giftFrom, Double totalAmount) {
        this(deliveryID, billingID, paymentMethod, orderInstruction, buyNow, isGift, giftMsg, giftFrom, totalAmount);
        PromotionID = promotionID;
        ShippingTypeID = shippingTypeID;
    }

    public ClsInputCheckout(Integer deliveryID, Integer billingID, String paymentMethod, String orderInstruction,
                            String promotionID, boolean buyNow, boolean isGift,
                            String giftMsg, String giftFrom, Double totalAmount) {
        this(deliveryID, billingID, paymentMethod, orderInstruction, buyNow, isGift, giftMsg, giftFrom, totalAmount);
        PromotionID = promotionID;
    }

    /**
     * buyNow comes before shippingTypeID here, unlike in the promotion overload. With the same
     * order, both constructors would take (Integer, Integer, String, String, String, boolean,
     * boolean, String, String, Double) and could not coexist as overloads.
     */
    public ClsInputCheckout(Integer deliveryID, Integer billingID, String paymentMethod, String orderInstruction,
                            boolean buyNow, String shippingTypeID, boolean isGift,
                            String giftMsg, String giftFrom, Double totalAmount) {
        this(deliveryID, billingID, paymentMethod, orderInstruction, buyNow, isGift, giftMsg, giftFrom, totalAmount);
        ShippingTypeID = shippingTypeID;
    }

    /**
     * buyNow and isGift are primitives boxed into the Boolean fields, so after any argument
     * constructor they are never null. TotalAmount, by contrast, keeps a null if one is passed.
     */
    public ClsInputCheckout(Integer deliveryID, Integer billingID, String paymentMethod, String orderInstruction,
                            boolean buyNow, boolean isGift, String giftMsg, String giftFrom, Double totalAmount) {
        DeliveryID = deliveryID;
        BillingID = billingID;
        PaymentMethod = paymentMethod;
        OrderInstruction = orderInstruction;
        BuyNow = buyNow;
        IsGift = isGift;
        GiftMsg = giftMsg;
        GiftFrom = giftFrom;
        TotalAmount = totalAmount;
    }
}

/*
 * Carries a cart summary read from a JSON response: money totals, a count, tax, and the ids of the
 * cart and its user. Each value is reached only through its own getter and setter.
 */
package com.mivavik.arcprint.models.removeCartList;

import com.google.gson.annotations.SerializedName;

public class Result {

    /**
     * subtotal, totalprice and totalDiscount are kept as strings exactly as received, so callers
     * must parse them before doing arithmetic.
     */
    @SerializedName("subtotal")
    private String subtotal;

    @SerializedName("totalprice")
    private String totalprice;

    @SerializedName("cartname")
    private String cartname;

    @SerializedName("cartid")
    private String cartid;

    /**
     * count and tax are ints. A key absent from the JSON leaves them 0, which cannot be told apart
     * from a real zero.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("totalDiscount")
    private String totalDiscount;

    @SerializedName("tax")
    private int tax;

    /**
     * id and cartid are separate JSON keys stored independently, and nothing in this class ties
     * them together.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("userid")
    private String userid;

    public void setCartname(String cartname) {
        this.cartname = cartname;
    }

    public String getCartname() {
        return cartname;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public int getTax() {
        return tax;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
}

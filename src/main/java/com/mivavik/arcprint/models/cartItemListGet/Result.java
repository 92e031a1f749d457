/*
 * Represents the whole cart as the cart list response returns it: ids, totals, shipping, tax, a
 * quote flag, a single promotion and the list of ItemsItem lines. Gson fills each field from the
 * key in its annotation. Every accessor except isIsquote returns its field unchanged. Money totals
 * are mostly strings while shippingCharge is a Double, so callers parse them as needed.
 */
package com.mivavik.arcprint.models.cartItemListGet;

import com.mivavik.arcprint.models.promocode.PromoCode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("cartid")
    private String cartid;

    /**
     * couponcode, email and userid are declared as Object, so each holds whatever Gson built from
     * the JSON, such as null, a string, a Double for numbers, or a map or list, and readers must
     * check the type.
     */
    @SerializedName("couponcode")
    private Object couponcode;

    @SerializedName("email")
    private Object email;

    @SerializedName("cartname")
    private String cartname;

    /**
     * promotion is read as a single PromoCode object here, while the add-to-cart Result reads the
     * same key as a list, so an array under this key makes Gson fail to parse the response.
     */
    @SerializedName("promotion")
    private PromoCode promotionCode;

    @SerializedName("totalprice")
    private String totalprice;

    /**
     * Three discount figures are kept side by side, discount, totalDiscount and itemDiscount, all
     * as text, and this class does not relate them to one another.
     */
    @SerializedName("discount")
    private String discount;

    @SerializedName("totalDiscount")
    private String totalDiscount;

    @SerializedName("shipping_charge")
    private Double shippingCharge;

    @SerializedName("subtotal")
    private String subtotal;

    @SerializedName("shipping_tic")
    private String shippingTic;

    /**
     * totalcount and count come from separate keys and are both boxed, so either stays null when
     * missing, and nothing here ties them to the size of items.
     */
    @SerializedName("totalcount")
    private Integer totalcount;

    @SerializedName("tax")
    private String tax;

    @SerializedName("project")
    private String project;

    @SerializedName("id")
    private String id;

    @SerializedName("isquote")
    private Boolean isquote;

    @SerializedName("count")
    private Integer count;

    @SerializedName("userid")
    private Object userid;

    @SerializedName("items")
    private List<ItemsItem> items;

    @SerializedName("itemDiscount")
    private String itemDiscount;

    public void setTotalcount(Integer totalcount) {
        this.totalcount = totalcount;
    }

    public Integer getTotalcount() {
        return totalcount;
    }

    public void setCartname(String cartname) {
        this.cartname = cartname;
    }

    public String getCartname() {
        return cartname;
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

    public void setIsquote(Boolean isquote) {
        this.isquote = isquote;
    }

    /**
     * Folds the nullable Boolean into a primitive: a missing or null isquote key reads as false,
     * and only an explicit true returns true.
     */
    public boolean isIsquote() {
        return isquote != null && isquote;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProject() {
        return project;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTax() {
        return tax;
    }

    public void setUserid(Object userid) {
        this.userid = userid;
    }

    public Object getUserid() {
        return userid;
    }

    public void setCouponcode(Object couponcode) {
        this.couponcode = couponcode;
    }

    public Object getCouponcode() {
        return couponcode;
    }

    public void setShippingCharge(Double shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public Double getShippingCharge() {
        return shippingCharge;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setShippingTic(String shippingTic) {
        this.shippingTic = shippingTic;
    }

    public String getShippingTic() {
        return shippingTic;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public String getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(String itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setItems(List<ItemsItem> items) {
        this.items = items;
    }

    public List<ItemsItem> getItems() {
        return items;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Object getEmail() {
        return email;
    }

    public PromoCode getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(PromoCode promotionCode) {
        this.promotionCode = promotionCode;
    }
}

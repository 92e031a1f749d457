/*
 * Price breakdown filled by Gson, with a setter and a getter for each field. The five Double
 * getters (actual, price, discount, addons, base) pass the stored value through CommonUtils'
 * getFormattedValue instead of returning the field. The setters store what they are given
 * unchanged. The Integer, String and boolean getters return their fields as stored.
 */
package com.mivavik.arcprint.models.addToCart;

import com.mivavik.arcprint.utils.CommonUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Price breakdown of an added cart line; same JSON as cartItemListGet.Pricedetails.
 */
public class Pricedetails {

    @SerializedName("actualPrice")
    private Double actualPrice;

    @SerializedName("price")
    private Double price;

    @SerializedName("discount")
    private Double discount;

    @SerializedName("addonsPrice")
    private Double addonsPrice;

    /**
     * discountPercentage is an Integer and does not go through getFormattedValue like the Double
     * amounts.
     */
    @SerializedName("discountPercentage")
    private Integer discountPercentage;

    @SerializedName("quantity")
    private Integer quantity;

    @SerializedName("itemspec")
    private Itemspec itemspec;

    @SerializedName("basePrice")
    private Double basePrice;

    @SerializedName("tic")
    private String tic;

    /**
     * Gson builds this class through its implicit no-argument constructor, so the false default
     * holds when the key is absent.
     */
    @SerializedName("showInclusiveTax")
    private boolean showInclusiveTax = false;

    /**
     * Kept as a String, unlike the Double prices, and returned without getFormattedValue.
     */
    @SerializedName("tax_inclusive_price")
    private String tax_inclusive_price;

    public void setDiscountPercentage(Integer discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public Integer getDiscountPercentage() {
        return discountPercentage;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setItemspec(Itemspec itemspec) {
        this.itemspec = itemspec;
    }

    public Itemspec getItemspec() {
        return itemspec;
    }

    public void setActualPrice(Double actualPrice) {
        this.actualPrice = actualPrice;
    }

    /**
     * Calls getFormattedValue on every read rather than once on set, so repeated reads repeat the
     * call. getPrice, getDiscount, getAddonsPrice and getBasePrice work the same way.
     */
    public Double getActualPrice() {
        return CommonUtils.Companion.getInstance().getFormattedValue(actualPrice);
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPrice() {
        return CommonUtils.Companion.getInstance().getFormattedValue(price);
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getDiscount() {
        return CommonUtils.Companion.getInstance().getFormattedValue(discount);
    }

    public void setAddonsPrice(Double addonsPrice) {
        this.addonsPrice = addonsPrice;
    }

    public Double getAddonsPrice() {
        return CommonUtils.Companion.getInstance().getFormattedValue(addonsPrice);
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public Double getBasePrice() {
        return CommonUtils.Companion.getInstance().getFormattedValue(basePrice);
    }

    public void setTic(String tic) {
        this.tic = tic;
    }

    public String getTic() {
        return tic;
    }

    public boolean isShowInclusiveTax() {
        return showInclusiveTax;
    }

    public void setShowInclusiveTax(boolean showInclusiveTax) {
        this.showInclusiveTax = showInclusiveTax;
    }

    public String getTax_inclusive_price() {
        return tax_inclusive_price;
    }

    public void setTax_inclusive_price(String tax_inclusive_price) {
        this.tax_inclusive_price = tax_inclusive_price;
    }
}

/*
 * Holds the price breakdown of a cart list item as Gson decodes it from the pricedetails object.
 * The getters for actualPrice, price, discount, addonsPrice and basePrice each pass the stored
 * Double through the shared CommonUtils getFormattedValue. The setters store raw values, and Gson
 * reads and writes the fields directly. The remaining accessors return their fields unchanged.
 */
package com.mivavik.arcprint.models.cartItemListGet;

import com.mivavik.arcprint.utils.CommonUtils;
import com.google.gson.annotations.SerializedName;

public class Pricedetails {

    @SerializedName("actualPrice")
    private Double actualPrice;

    @SerializedName("price")
    private Double price;

    @SerializedName("discount")
    private Double discount;

    @SerializedName("addonsPrice")
    private Double addonsPrice;

    @SerializedName("discountPercentage")
    private Integer discountPercentage;

    @SerializedName("quantity")
    private Integer quantity;

    /**
     * This Itemspec is separate from the one on the owning ItemsItem, and nothing here keeps the
     * two in step.
     */
    @SerializedName("itemspec")
    private Itemspec itemspec;

    @SerializedName("basePrice")
    private Double basePrice;

    @SerializedName("tic")
    private String tic;


    /**
     * Gson builds this object with its no-argument constructor, so the initializer runs and a
     * missing showInclusiveTax key leaves the flag false.
     */
    @SerializedName("showInclusiveTax")
    private boolean showInclusiveTax = false;


    /**
     * tax_inclusive_price is text, unlike the Double price fields, and its getter applies no
     * formatting.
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

    public Double getActualPrice() {
        // Returns the formatter's result for the stored value rather than the field itself; a null
        // field is passed to the formatter as is.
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

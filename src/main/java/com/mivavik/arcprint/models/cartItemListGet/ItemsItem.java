/*
 * Holds one line of the cart list response, decoded by Gson from the JSON key named on each field,
 * with nested Pspdata, Pricedetails and Itemspec objects from this package. It mirrors the
 * add-to-cart item, but it keeps quantity as text and the design ids as untyped values, and it
 * adds a product code, a tic string and an editable flag. Most accessors store and return their
 * field, while getItemprice instead routes the stored price through the shared CommonUtils
 * instance.
 */
package com.mivavik.arcprint.models.cartItemListGet;

import com.mivavik.arcprint.utils.CommonUtils;
import com.google.gson.annotations.SerializedName;

public class ItemsItem {

    @SerializedName("itemname")
    private String itemname;

    @SerializedName("itemtype")
    private String itemtype;

    @SerializedName("itemid")
    private String itemid;

    @SerializedName("productcode")
    private String productcode;

    @SerializedName("pspdata")
    private Pspdata pspdata;

    @SerializedName("discount")
    private String discount;

    /**
     * serverdesignid and clientdesignid are declared as Object, so Gson stores whatever the JSON
     * holds, such as a string, a Double for a number, a map, a list or null, and callers must
     * check the type before using it.
     */
    @SerializedName("serverdesignid")
    private Object serverdesignid;

    @SerializedName("masterdesignid")
    private String masterdesignid;

    @SerializedName("clientdesignid")
    private Object clientdesignid;

    @SerializedName("pricedetails")
    private Pricedetails pricedetails;

    /**
     * quantity is text here, unlike the int in the add-to-cart model, so code that needs a number
     * must parse it and handle null or non-numeric input.
     */
    @SerializedName("quantity")
    private String quantity;

    @SerializedName("imageurl")
    private String imageurl;

    @SerializedName("itemspec")
    private Itemspec itemspec;

    @SerializedName("tic")
    private String tic;

    @SerializedName("product_type")
    private String productType;

    /**
     * itemprice is a boxed Double, so it stays null when the key is absent rather than reading as
     * 0.0.
     */
    @SerializedName("itemprice")
    private Double itemprice;

    /**
     * A missing iseditable key leaves this false, since the field is a primitive boolean.
     */
    @SerializedName("iseditable")
    private boolean isEditable;

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemname() {
        return itemname;
    }

    public void setPspdata(Pspdata pspdata) {
        this.pspdata = pspdata;
    }

    public Pspdata getPspdata() {
        return pspdata;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setPricedetails(Pricedetails pricedetails) {
        this.pricedetails = pricedetails;
    }

    public Pricedetails getPricedetails() {
        return pricedetails;
    }

    public void setMasterdesignid(String masterdesignid) {
        this.masterdesignid = masterdesignid;
    }

    public String getMasterdesignid() {
        return masterdesignid;
    }

    public void setTic(String tic) {
        this.tic = tic;
    }

    public String getTic() {
        return tic;
    }

    public void setServerdesignid(Object serverdesignid) {
        this.serverdesignid = serverdesignid;
    }

    public Object getServerdesignid() {
        return serverdesignid;
    }

    public void setClientdesignid(Object clientdesignid) {
        this.clientdesignid = clientdesignid;
    }

    public Object getClientdesignid() {
        return clientdesignid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public void setItemspec(Itemspec itemspec) {
        this.itemspec = itemspec;
    }

    public Itemspec getItemspec() {
        return itemspec;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setItemprice(Double itemprice) {
        this.itemprice = itemprice;
    }

    /**
     * Returns the result of CommonUtils getFormattedValue applied to the stored price, not the raw
     * field, so what is read back is the formatter's output for the value that was set; Gson's own
     * serialization still writes the raw field.
     */
    public Double getItemprice() {
        return CommonUtils.Companion.getInstance().getFormattedValue(itemprice);
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }
}

/*
 * Add-to-cart body made of string ids, a quantity, and specList kept as a raw Gson JsonArray.
 */
package com.mivavik.arcprint.models;

import com.google.gson.JsonArray;

public class ClsAddToCartPut {
    public String mastertemplateid;
    public String categoryid;
    public String imagesetid;
    public String product_type;
    public JsonArray specList;
    public Integer quantity;
    public String itemid;
}

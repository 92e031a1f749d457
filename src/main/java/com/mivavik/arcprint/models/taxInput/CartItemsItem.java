/*
 * Gson-mapped line of a cart for a tax request, each field bound to a capitalized JSON key such as
 * "Price" or "Qty" and exposed through plain getters and setters.
 */
package com.mivavik.arcprint.models.taxInput;

import com.google.gson.annotations.SerializedName;

public class CartItemsItem{

	/**
	 * A boxed Double, so a missing price stays null and getPrice returns null; unboxing that into
	 * a double would throw, while the primitive index and qty read 0 instead.
	 */
	@SerializedName("Price")
	private Double price;

	@SerializedName("Index")
	private int index;

	@SerializedName("Qty")
	private int qty;

	@SerializedName("ItemID")
	private String itemID;

	@SerializedName("TIC")
	private String tIC;

	public void setPrice(Double price){
		this.price = price;
	}

	public Double getPrice(){
		return price;
	}

	public void setQty(int qty){
		this.qty = qty;
	}

	public int getQty(){
		return qty;
	}

	public void setIndex(int index){
		this.index = index;
	}

	public int getIndex(){
		return index;
	}

	public void setItemID(String itemID){
		this.itemID = itemID;
	}

	public String getItemID(){
		return itemID;
	}

	public void setTIC(String tIC){
		this.tIC = tIC;
	}

	public String getTIC(){
		return tIC;
	}

}

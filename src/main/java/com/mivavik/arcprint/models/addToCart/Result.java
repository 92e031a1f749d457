/*
 * Represents the cart returned after adding an item: identifiers for the cart and user, money
 * totals, a count, applied promotions and the list of ItemsItem lines. Gson fills every field from
 * the JSON key in its annotation, and the accessors do no conversion.
 */
package com.mivavik.arcprint.models.addToCart;

import com.mivavik.arcprint.models.promocode.PromoCode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

	/**
	 * tax is an int while the other money totals below are strings, so it must arrive as a whole
	 * number, and a missing key reads as 0.
	 */
	@SerializedName("tax")
	private int tax;

	@SerializedName("email")
	private String email;

	@SerializedName("totalDiscount")
	private String totalDiscount;

	/**
	 * count is stored on its own, and nothing in this class keeps it equal to the size of items.
	 */
	@SerializedName("count")
	private int count;

	@SerializedName("totalprice")
	private String totalprice;

	@SerializedName("userid")
	private String userid;

	@SerializedName("couponcode")
	private String couponcode;

	@SerializedName("subtotal")
	private String subtotal;

	@SerializedName("cartname")
	private String cartname;

	/**
	 * promotion is decoded as a list of PromoCode, so the JSON value under this key must be an
	 * array, even when it holds a single promotion.
	 */
	@SerializedName("promotion")
	private List<PromoCode> promotion;

	@SerializedName("cartid")
	private String cartid;

	@SerializedName("id")
	private String id;

	@SerializedName("items")
	private List<ItemsItem> items;

	public void setCartname(String cartname){
		this.cartname = cartname;
	}

	public String getCartname(){
		return cartname;
	}

	public void setSubtotal(String subtotal){
		this.subtotal = subtotal;
	}

	public String getSubtotal(){
		return subtotal;
	}

	public void setTotalprice(String totalprice){
		this.totalprice = totalprice;
	}

	public String getTotalprice(){
		return totalprice;
	}

	public void setCartid(String cartid){
		this.cartid = cartid;
	}

	public String getCartid(){
		return cartid;
	}

	public void setCount(int count){
		this.count = count;
	}

	public int getCount(){
		return count;
	}

	public void setTotalDiscount(String totalDiscount){
		this.totalDiscount = totalDiscount;
	}

	public String getTotalDiscount(){
		return totalDiscount;
	}

	public void setTax(int tax){
		this.tax = tax;
	}

	public int getTax(){
		return tax;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setUserid(String userid){
		this.userid = userid;
	}

	public String getUserid(){
		return userid;
	}

	public void setItems(List<ItemsItem> items){
		this.items = items;
	}

	public List<ItemsItem> getItems(){
		return items;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setCouponcode(String couponcode){
		this.couponcode = couponcode;
	}

	public String getCouponcode(){
		return couponcode;
	}
}

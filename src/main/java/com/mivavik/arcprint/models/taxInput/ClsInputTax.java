/*
 * Gson-mapped request body for a tax calculation: it groups the API credentials, cart and customer
 * ids, an Origin and a Destination object, and the list of CartItemsItem lines, each bound to a
 * JSON key by @SerializedName. Callers fill it through the setters and serialize it whole; no
 * field is checked or defaulted beyond Java's own defaults.
 */
package com.mivavik.arcprint.models.taxInput;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsInputTax {

	@SerializedName("apiKey")
	private String apiKey;

	/**
	 * A primitive, so an unset or absent value is false rather than null.
	 */
	@SerializedName("deliveredBySeller")
	private boolean deliveredBySeller;

	@SerializedName("cartID")
	private String cartID;

	@SerializedName("origin")
	private Origin origin;

	@SerializedName("customerID")
	private String customerID;

	@SerializedName("destination")
	private Destination destination;

	@SerializedName("apiLoginID")
	private String apiLoginID;

	/**
	 * The setter stores the caller's list reference as is, so later changes to that list show up
	 * here and in getCartItems.
	 */
	@SerializedName("cartItems")
	private List<CartItemsItem> cartItems;


	public void setDeliveredBySeller(boolean deliveredBySeller){
		this.deliveredBySeller = deliveredBySeller;
	}

	public boolean isDeliveredBySeller(){
		return deliveredBySeller;
	}

	public void setApiKey(String apiKey){
		this.apiKey = apiKey;
	}

	public String getApiKey(){
		return apiKey;
	}

	public void setCartID(String cartID){
		this.cartID = cartID;
	}

	public String getCartID(){
		return cartID;
	}

	public void setOrigin(Origin origin){
		this.origin = origin;
	}

	public Origin getOrigin(){
		return origin;
	}

	public void setCustomerID(String customerID){
		this.customerID = customerID;
	}

	public String getCustomerID(){
		return customerID;
	}

	public void setDestination(Destination destination){
		this.destination = destination;
	}

	public Destination getDestination(){
		return destination;
	}

	public void setApiLoginID(String apiLoginID){
		this.apiLoginID = apiLoginID;
	}

	public String getApiLoginID(){
		return apiLoginID;
	}




	public void setCartItems(List<CartItemsItem> cartItems){
		this.cartItems = cartItems;
	}

	public List<CartItemsItem> getCartItems(){
		return cartItems;
	}

}

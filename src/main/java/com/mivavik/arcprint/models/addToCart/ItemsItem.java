/*
 * Holds one cart line item as Gson reads it from an add-to-cart response, with each field filled
 * from the JSON key named in its SerializedName annotation. Nested objects are decoded into
 * Pspdata, Pricedetails and Itemspec from the same package. Instances arrive inside the items list
 * of that package's Result. The getters and setters only store and return fields, and Gson sets
 * fields by reflection, so changing a setter does not change how the JSON is parsed.
 */
package com.mivavik.arcprint.models.addToCart;

import com.google.gson.annotations.SerializedName;

public class ItemsItem{

	@SerializedName("itemname")
	private String itemname;

	@SerializedName("itemtype")
	private String itemtype;

	@SerializedName("itemid")
	private String itemid;

	@SerializedName("pspdata")
	private Pspdata pspdata;

	/**
	 * discount is kept as the raw text the server sent, while itemprice below is numeric, so any
	 * arithmetic combining the two needs a parse first.
	 */
	@SerializedName("discount")
	private String discount;

	@SerializedName("serverdesignid")
	private String serverdesignid;

	@SerializedName("masterdesignid")
	private String masterdesignid;

	@SerializedName("clientdesignid")
	private String clientdesignid;

	@SerializedName("pricedetails")
	private Pricedetails pricedetails;

	@SerializedName("imageurl")
	private String imageurl;

	@SerializedName("itemspec")
	private Itemspec itemspec;

	/**
	 * productType is the only field whose Java name differs from its JSON key, product_type; the
	 * annotation carries the mapping, so the field can be renamed only while the annotation keeps
	 * the server's key.
	 */
	@SerializedName("product_type")
	private String productType;

	/**
	 * itemprice and quantity are primitives, so when their keys are missing from the JSON they
	 * read as 0.0 and 0 rather than null, and callers cannot tell an absent value from zero.
	 */
	@SerializedName("itemprice")
	private double itemprice;

	@SerializedName("quantity")
	private int quantity;

	public void setQuantity(int quantity){
		this.quantity = quantity;
	}

	public int getQuantity(){
		return quantity;
	}

	public void setItemname(String itemname){
		this.itemname = itemname;
	}

	public String getItemname(){
		return itemname;
	}

	public void setPspdata(Pspdata pspdata){
		this.pspdata = pspdata;
	}

	public Pspdata getPspdata(){
		return pspdata;
	}

	public void setDiscount(String discount){
		this.discount = discount;
	}

	public String getDiscount(){
		return discount;
	}

	public void setPricedetails(Pricedetails pricedetails){
		this.pricedetails = pricedetails;
	}

	public Pricedetails getPricedetails(){
		return pricedetails;
	}

	public void setMasterdesignid(String masterdesignid){
		this.masterdesignid = masterdesignid;
	}

	public String getMasterdesignid(){
		return masterdesignid;
	}

	public void setServerdesignid(String serverdesignid){
		this.serverdesignid = serverdesignid;
	}

	public String getServerdesignid(){
		return serverdesignid;
	}

	public void setClientdesignid(String clientdesignid){
		this.clientdesignid = clientdesignid;
	}

	public String getClientdesignid(){
		return clientdesignid;
	}

	public void setItemid(String itemid){
		this.itemid = itemid;
	}

	public String getItemid(){
		return itemid;
	}

	public void setItemtype(String itemtype){
		this.itemtype = itemtype;
	}

	public String getItemtype(){
		return itemtype;
	}

	public void setProductType(String productType){
		this.productType = productType;
	}

	public String getProductType(){
		return productType;
	}

	public void setItemspec(Itemspec itemspec){
		this.itemspec = itemspec;
	}

	public Itemspec getItemspec(){
		return itemspec;
	}

	public void setImageurl(String imageurl){
		this.imageurl = imageurl;
	}

	public String getImageurl(){
		return imageurl;
	}

	public void setItemprice(double itemprice){
		this.itemprice = itemprice;
	}

	public double getItemprice(){
		return itemprice;
	}
}

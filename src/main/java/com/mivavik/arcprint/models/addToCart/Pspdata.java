/*
 * Carries what Gson reads from an item's pspdata object in an add-to-cart response: a code,
 * colour, shape, an id and several links, plus an isDefault flag. Each accessor pair only stores
 * and returns its field.
 */
package com.mivavik.arcprint.models.addToCart;

import com.google.gson.annotations.SerializedName;

public class Pspdata{

	@SerializedName("code")
	private String code;

	@SerializedName("iconLink")
	private String iconLink;

	@SerializedName("color")
	private String color;

	@SerializedName("shape")
	private String shape;

	@SerializedName("link")
	private String link;

	@SerializedName("_id")
	private String id;

	/**
	 * isDefault is an int rather than a boolean, so callers test it as a number, and a missing key
	 * leaves it at 0, the same as an explicit 0.
	 */
	@SerializedName("isDefault")
	private int isDefault;

	@SerializedName("printableLink")
	private String printableLink;

	public void setPrintableLink(String printableLink){
		this.printableLink = printableLink;
	}

	public String getPrintableLink(){
		return printableLink;
	}

	public void setIsDefault(int isDefault){
		this.isDefault = isDefault;
	}

	public int getIsDefault(){
		return isDefault;
	}

	public void setCode(String code){
		this.code = code;
	}

	public String getCode(){
		return code;
	}

	public void setIconLink(String iconLink){
		this.iconLink = iconLink;
	}

	public String getIconLink(){
		return iconLink;
	}

	public void setColor(String color){
		this.color = color;
	}

	public String getColor(){
		return color;
	}

	public void setShape(String shape){
		this.shape = shape;
	}

	public String getShape(){
		return shape;
	}

	public void setLink(String link){
		this.link = link;
	}

	public String getLink(){
		return link;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}
}

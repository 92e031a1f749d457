/*
 * Gson-mapped data holder for one image entry: each private field is bound by @SerializedName to a
 * JSON key, and plain getters and setters read and write it with no checks. Gson fills the fields
 * directly when parsing, so the setters matter only when code builds or edits an item by hand, and
 * toString gives a one-line dump for logging.
 */
package com.mivavik.arcprint.models.swipeLeftRight;

import com.google.gson.annotations.SerializedName;

public class ImageSetItem{

	@SerializedName("printableLink")
	private String printableLink;

	/**
	 * Held as an int rather than a boolean, so it keeps whatever number the JSON supplies; being a
	 * primitive, it reads 0 when the key is absent.
	 */
	@SerializedName("isDefault")
	private int isDefault;

	@SerializedName("iconLink")
	private String iconLink;

	@SerializedName("code")
	private String code;

	@SerializedName("shape")
	private String shape;

	@SerializedName("color")
	private String color;

	@SerializedName("link")
	private String link;

	/**
	 * Bound to the JSON key "_id", so the Java name and the wire name differ by the leading
	 * underscore.
	 */
	@SerializedName("_id")
	private String id;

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

	public void setIconLink(String iconLink){
		this.iconLink = iconLink;
	}

	public String getIconLink(){
		return iconLink;
	}

	public void setCode(String code){
		this.code = code;
	}

	public String getCode(){
		return code;
	}

	public void setShape(String shape){
		this.shape = shape;
	}

	public String getShape(){
		return shape;
	}

	public void setColor(String color){
		this.color = color;
	}

	public String getColor(){
		return color;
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

	@Override
 	public String toString(){
		// Null strings print as the word null and isDefault prints as its number; every value is
		// wrapped in single quotes.
		return 
			"ImageSetItem{" + 
			"printableLink = '" + printableLink + '\'' + 
			",isDefault = '" + isDefault + '\'' + 
			",iconLink = '" + iconLink + '\'' + 
			",code = '" + code + '\'' + 
			",shape = '" + shape + '\'' + 
			",color = '" + color + '\'' + 
			",link = '" + link + '\'' + 
			",_id = '" + id + '\'' + 
			"}";
		}
}

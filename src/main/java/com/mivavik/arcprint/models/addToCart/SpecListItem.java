/*
 * Holds one specification entry of an item spec as Gson reads it: a key name together with both a
 * value and a text value, all kept as strings and returned unchanged.
 */
package com.mivavik.arcprint.models.addToCart;

import com.google.gson.annotations.SerializedName;

public class SpecListItem{

	@SerializedName("key_name")
	private String keyName;

	@SerializedName("text_value")
	private String textValue;

	@SerializedName("value")
	private String value;

	public void setKeyName(String keyName){
		this.keyName = keyName;
	}

	public String getKeyName(){
		return keyName;
	}

	public void setTextValue(String textValue){
		this.textValue = textValue;
	}

	public String getTextValue(){
		return textValue;
	}

	public void setValue(String value){
		this.value = value;
	}

	public String getValue(){
		return value;
	}
}

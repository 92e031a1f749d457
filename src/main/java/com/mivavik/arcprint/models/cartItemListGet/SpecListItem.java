/*
 * Holds one specification entry from the cart list response: a key name and text value as strings,
 * and a value kept as Object because Gson may decode it as a string, a Double, a boolean, a map or
 * a list depending on the JSON.
 */
package com.mivavik.arcprint.models.cartItemListGet;

import com.google.gson.annotations.SerializedName;

public class SpecListItem {

    @SerializedName("key_name")
    private String keyName;

    @SerializedName("text_value")
    private String textValue;

    @SerializedName("value")
    private Object value;

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}

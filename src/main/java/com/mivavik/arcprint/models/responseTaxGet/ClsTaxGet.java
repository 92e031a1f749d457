/*
 * Wraps a tax response: the cart id, an int response type, free-form messages and a list of
 * per-item tax results. All of them are set from JSON keys that start with capitals and are read
 * back through getters.
 */
package com.mivavik.arcprint.models.responseTaxGet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsTaxGet {

    /**
     * Messages is typed List<Object>, so Gson fills it with whatever each entry holds: strings,
     * Double numbers, booleans or maps.
     */
    @SerializedName("Messages")
    private List<Object> messages;

    /**
     * Gson leaves this null, not empty, when the key is missing from the response.
     */
    @SerializedName("CartItemsResponse")
    private List<CartItemsResponseItem> cartItemsResponse;

    @SerializedName("CartID")
    private String cartID;

    @SerializedName("ResponseType")
    private int responseType;

    public void setMessages(List<Object> messages) {
        this.messages = messages;
    }

    public List<Object> getMessages() {
        return messages;
    }

    public void setCartItemsResponse(List<CartItemsResponseItem> cartItemsResponse) {
        this.cartItemsResponse = cartItemsResponse;
    }

    public List<CartItemsResponseItem> getCartItemsResponse() {
        return cartItemsResponse;
    }

    public void setCartID(String cartID) {
        this.cartID = cartID;
    }

    public String getCartID() {
        return cartID;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public int getResponseType() {
        return responseType;
    }
}

/*
 * Describes an action bar as a header title plus three flags for the cart, back and home controls,
 * all set together by the constructor.
 */
package com.mivavik.arcprint.models;

public class ClsMPSactionBarItems {
    public String headerName;
    public Boolean isCart;
    public Boolean isBack;
    public Boolean isHome;

    public ClsMPSactionBarItems(String headerName, Boolean isCart, Boolean isBack,Boolean isHome) {
        this.headerName = headerName;
        this.isCart = isCart;
        this.isBack = isBack;
        this.isHome=isHome;
    }
}

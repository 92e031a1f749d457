/*
 * Pairs a service name and URL with an Integer image value, all set once through the constructor.
 */
package com.mivavik.arcprint.models;

public class ClsServices {

    public String name;
    public String url;
    public Integer image;

    public ClsServices(String name, String url, Integer image) {
        this.name= name;
        this.url = url;
        this.image = image;
    }

}

/*
 * Pairs an int id with a name, both set by the constructor.
 */
package com.mivavik.arcprint.models;

public class MoreOptionsModel {
    public int id;
    public String name;

    public MoreOptionsModel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}

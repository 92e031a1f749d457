/*
 * One menu entry with a name, a description, an Integer image reference and an id, all set by the
 * constructor.
 */
package com.mivavik.arcprint.models;

public class ClsMoreOptions {
    public String name;
    public String description;
    public Integer image;
    public Integer id;

    public ClsMoreOptions(String name, String description, Integer image, Integer id) {
        this.name = name;
        this.description = description;
        this.image = image;
        this.id = id;
    }
}

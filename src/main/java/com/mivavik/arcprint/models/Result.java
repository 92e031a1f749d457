/*
 * Gson-filled newsletter row with private fields, read through getters.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.SerializedName;

/**
 * One newsletter row; date is a timestamp in milliseconds.
 */
public class Result {

    @SerializedName("_id")
    private String id;

    @SerializedName("subject")
    private String subject;

    @SerializedName("date")
    private Long date;

    @SerializedName("read")
    private Boolean read;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public Long getDate() {
        return date;
    }

    public Boolean getRead() {
        return read;
    }

    /**
     * read is the only mutable field, and as a Boolean it stays null when the JSON lacks the key.
     */
    public void setRead(Boolean read) {
        this.read = read;
    }
}

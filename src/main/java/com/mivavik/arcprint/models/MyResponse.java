/*
 * Base class for API responses, holding status text, a message and an Integer status code. Each
 * field is marked @Expose, so it is kept even when Gson is built to include only exposed fields.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyResponse implements Serializable {

    @SerializedName("_status")
    @Expose
    public String _status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("_status_code")
    @Expose
    public Integer _status_code;

}

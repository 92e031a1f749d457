/*
 * Reads an OTP reply: status text, a numeric status code, a message, and a result that carries a
 * RequestToken string.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClsOTPResp implements Serializable {

    @Expose
    @SerializedName("_status")
    public String _status;
    /**
     * The key here is _status_code in lower case, whereas ClsLoginResponse reads _status_Code.
     */
    @Expose
    @SerializedName("_status_code")
    public Integer _status_code;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("result")
    public Result result;

    public class Result {
        @Expose
        @SerializedName("RequestToken")
        public String RequestToken;
    }
}

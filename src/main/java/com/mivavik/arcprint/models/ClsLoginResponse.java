/*
 * Wraps a login reply: a status code and status as Strings, a message, and the user record under
 * result.
 */
package com.mivavik.arcprint.models;

import com.google.gson.annotations.SerializedName;

public class ClsLoginResponse {

    public String _status_Code;
    public String _status;
    public String message;
    @SerializedName("result")
    public ClsLoginUser result;
}

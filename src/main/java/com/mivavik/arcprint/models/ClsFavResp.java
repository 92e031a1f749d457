/*
 * Favourite add-or-remove reply in which only the status code is mapped.
 */
package com.mivavik.arcprint.models;

public class ClsFavResp {
    public Integer _status_code;
}

/*
 * Buy-now reply holding a status code plus the created item's itemid and tic.
 */
package com.mivavik.arcprint.models;

public class BuyNowResponse {
    public Integer _status_code;
    public Result result;

    public static class Result {
        public String itemid;
        public String tic;
    }
}

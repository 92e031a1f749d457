/*
 * Cart count reply in which result wraps a single count.
 */
package com.mivavik.arcprint.models.cartCount;

import com.google.gson.annotations.SerializedName;

public class ClsCartCount {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        /**
         * A primitive int, so a missing count key reads as 0, though getResult is null if result
         * is absent.
         */
        @SerializedName("count")
        private int count;

        public int getCount() {
            return count;
        }
    }
}

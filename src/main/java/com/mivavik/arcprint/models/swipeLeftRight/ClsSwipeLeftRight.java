/*
 * Gson model of a swipe response whose "result" object is one template, with an id, a name and an
 * image set, held in a nested static class and read through getters.
 */
package com.mivavik.arcprint.models.swipeLeftRight;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsSwipeLeftRight {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * The template the swipe lands on.
     */
    public static class Result {

        @SerializedName("_id")
        private String id;

        @SerializedName("name")
        private String name;

        /**
         * Null when the JSON has no "imageSet" key, so callers must check it before iterating.
         */
        @SerializedName("imageSet")
        private List<ImageSetItem> imageSet;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ImageSetItem> getImageSet() {
            return imageSet;
        }
    }
}

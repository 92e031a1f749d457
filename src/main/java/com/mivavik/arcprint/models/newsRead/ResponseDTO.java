/*
 * Reply whose "result" object is read into the nested Result through getResult.
 */
package com.mivavik.arcprint.models.newsRead;

import com.google.gson.annotations.SerializedName;

/**
 * Body of api/newsletter/details/get: one newsletter with its HTML content.
 */
public class ResponseDTO {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Uses the same id, subject and date keys as models.Result, adds content and drops read. All
     * fields are private and read through getters only.
     */
    public static class Result {

        @SerializedName("_id")
        private String id;

        @SerializedName("subject")
        private String subject;

        /**
         * date is a boxed Long, so it is null when the key is missing.
         */
        @SerializedName("date")
        private Long date;

        @SerializedName("content")
        private String content;

        public String getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public Long getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }
    }
}

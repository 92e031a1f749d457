/*
 * Holds one mail-style order: the order id and dates, the sender, subject and message, plus lists
 * of attachments, per-email download ids and recipient addresses.
 */
package com.mivavik.arcprint.models;

import java.util.List;

public class ClsMailDetail extends MyResponse {
    public Result result;

    public class EmailDownloads {
        public String Email;
        public String DownloadID;
    }

    /**
     * Attachments is static, so it can be created without an enclosing ClsMailDetail, unlike
     * EmailDownloads and Result.
     */
    public static class Attachments {
        public Integer OrderItemsID;
        public String FileName;
        public String FileSize;
        public String FileStatus;
        public String DownloadURL;
        public Integer UploadType;
    }

    public class Result {
        public Integer OrderID;
        public String OrderDate;
        public String OrderExpiryDate;
        public String Name;
        public String From;
        public String Subject;
        public String Message;
        /**
         * This field has the same name as its element type, Attachments.
         */
        public List<Attachments> Attachments;
        public List<EmailDownloads> EmailDownloadIDs;
        public List<String> Recipients;
    }
}

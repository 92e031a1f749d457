package com.mivavik.arcprint.models;

import java.util.List;

/**
 * Tells the server which uploaded files belong to an order (print order or quote).
 */
public class ClsFileUploadIn {
    public Integer OrderID;
    public String OrderActivityID;
    public String OrderDeliveryID;
    public Integer VaultID;
    public List<FileName> Files;

    public static class FileName {
        public Integer FileSno;
        public String FileName;
        public String FilePath;
        public String FileSize;
        public String FolderName;
        public Integer NoOfCopies;
        public Integer FileStatus;
        public String RefOrderItemDownloadURL;
    }
}

package com.mivavik.arcprint.models;

/**
 * A picked file (or the "add more" tile). fileName is the unique id used as the upload key,
 * orgFileName the name shown; isDownloaded marks a local copy that is deleted after sending.
 */
public class ClsAttachments {
    public String fileName;
    public String fileType;
    public String filePath;
    public int count;
    public String fileSize;
    public Long rawFileSize;
    public String orgFileName;
    public boolean isDownloaded;
    public boolean isAddMore;
    public boolean isSelected;

    public String state;
    public int progress;
    public String percentage;
    public boolean isUploadStarted;
    public int s3ID;
    public String bytes;
    public String bytesInbytes;
    public String S3Path;

    public ClsAttachments() {
    }

    public ClsAttachments(String fileName, String fileType, String filePath, int count, String fileSize,
                          Long rawFileSize, String orgFileName, boolean isDownloaded) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.filePath = filePath;
        this.count = count;
        this.fileSize = fileSize;
        this.rawFileSize = rawFileSize;
        this.orgFileName = orgFileName;
        this.isDownloaded = isDownloaded;
    }
}

package com.mivavik.arcprint.models;

import com.box.androidsdk.content.models.BoxItem;

/**
 * A row of the Box browser; isSetDownload marks a file queued for download.
 */
public class ClsBoxFile {
    public BoxItem boxItem;
    public boolean isChecked;
    public String filePath;
    public boolean isSetDownload;
}

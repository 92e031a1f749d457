package com.mivavik.arcprint.models;

import android.net.Uri;

/**
 * A file picked from Google Drive; isDownloaded is set once its copy has been started.
 */
public class ClsDriveFile {
    public String uniqId;
    public String fileName;
    public Uri uri;
    public boolean isDownloaded;

    public ClsDriveFile(String uniqId, String fileName, Uri uri, boolean isDownloaded) {
        this.uniqId = uniqId;
        this.fileName = fileName;
        this.uri = uri;
        this.isDownloaded = isDownloaded;
    }
}

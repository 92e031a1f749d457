// Stand-in for the Box Android SDK (not served, sign-in service): download progress callback.
package com.box.androidsdk.content.listeners;

public interface ProgressListener {
    void onProgressChanged(long numBytes, long totalBytes);
}

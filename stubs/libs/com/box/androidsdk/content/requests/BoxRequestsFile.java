// Stand-in for the Box Android SDK (not served, sign-in service): file requests; without a signed-in session a download fails.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.listeners.ProgressListener;
import com.box.androidsdk.content.models.BoxDownload;
import com.box.androidsdk.content.models.BoxSession;

import java.io.File;

public class BoxRequestsFile {
    public static class DownloadFile {
        public DownloadFile(String id, File target, BoxSession session) {
        }

        public DownloadFile setProgressListener(ProgressListener listener) {
            return this;
        }

        public DownloadFile setContentType(BoxRequest.ContentTypes type) {
            return this;
        }

        public BoxDownload send() throws BoxException {
            throw new BoxException("Not signed in to Box");
        }
    }
}

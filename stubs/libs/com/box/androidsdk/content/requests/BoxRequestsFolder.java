// Stand-in for the Box Android SDK (not served, sign-in service): folder requests; without a signed-in session a folder has no items.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxSession;

public class BoxRequestsFolder {
    public static class GetFolderItems {
        public GetFolderItems(String id, BoxSession session) {
        }

        public BoxIteratorItems send() throws BoxException {
            return new BoxIteratorItems();
        }
    }
}

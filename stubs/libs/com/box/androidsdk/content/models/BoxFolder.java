// Stand-in for the Box Android SDK (not served, sign-in service): a folder.
package com.box.androidsdk.content.models;

public class BoxFolder extends BoxItem {
    public BoxFolder(String id, String name) {
        super(id, name);
    }
}

// Stand-in for the Box Android SDK (not served, sign-in service): a file.
package com.box.androidsdk.content.models;

public class BoxFile extends BoxItem {
    public BoxFile(String id, String name) {
        super(id, name);
    }
}

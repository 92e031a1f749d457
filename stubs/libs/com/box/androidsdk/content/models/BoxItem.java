// Stand-in for the Box Android SDK (not served, sign-in service): a file or folder.
package com.box.androidsdk.content.models;

public abstract class BoxItem {
    private final String id;
    private final String name;

    protected BoxItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

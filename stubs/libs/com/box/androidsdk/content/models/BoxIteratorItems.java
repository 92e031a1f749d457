// Stand-in for the Box Android SDK (not served, sign-in service): the items of a folder.
package com.box.androidsdk.content.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BoxIteratorItems implements Iterable<BoxItem> {
    private final List<BoxItem> items = new ArrayList<>();

    @Override
    public Iterator<BoxItem> iterator() {
        return items.iterator();
    }
}

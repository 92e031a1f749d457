/*
 * Callback for an ObservableScrollView carrying its new and previous scroll offsets.
 */
package com.mivavik.arcprint.shared;

public interface ScrollViewListner {
    void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}

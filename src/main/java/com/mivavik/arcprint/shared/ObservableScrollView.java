/*
 * Adds a bottom check to ScrollView's scroll callback and passes the scroll values to the single
 * listener set through setScrollViewListner. The check runs on every scroll change, so the
 * listener can be called many times while the view rests at the bottom.
 */
package com.mivavik.arcprint.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its ScrollViewListner when a scroll reaches the bottom of the content.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListner scrollViewListner;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListner(ScrollViewListner scrollViewListner) {
        this.scrollViewListner = scrollViewListner;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        View content = getChildAt(getChildCount() - 1);
        // With content bottom 2000, view height 800 and scrollY 1200, the difference is 0, so the
        // listener fires.
        if (scrollViewListner != null && content != null && content.getBottom() - (getHeight() + getScrollY()) <= 0) {
            scrollViewListner.onScrollEnded(this, x, y, oldx, oldy);
        }
    }
}

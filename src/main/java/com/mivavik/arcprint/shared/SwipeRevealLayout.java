/*
 * Lets a row be swiped left to uncover a second view. ViewDragHelper captures only the last child,
 * clamps it between the closed left edge and that edge minus the first child's width, and on
 * release settles it fully open or closed. The callback records the slide in offset. onLayout pins
 * the first child to the right edge and reapplies offset, and computeScroll steps the settle
 * animation.
 */
package com.mivavik.arcprint.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Row that slides its main (last) child to the left to reveal the child behind it (the first
 * child, laid out at the right edge). Released half way or more, it snaps open; otherwise closed.
 */
public class SwipeRevealLayout extends FrameLayout {

    /**
     * Works only through both touch methods below and computeScroll.
     */
    private final ViewDragHelper dragHelper;
    /** Left edge of the closed main view, and how far it is slid from there (0 or less). */
    private int closedLeft, offset;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // The behind view is never dragged. With a single child, that child is the main
                // view, the reveal width is 0, and it cannot move.
                return child == getMainView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With closedLeft 0 and a 120 px behind view, a drag to -200 stops at -120 and a
                // drag to 30 stops at 0.
                return Math.max(closedLeft - getRevealWidth(), Math.min(left, closedLeft));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getRevealWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                offset = left - closedLeft;
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // A left fling opens and a right fling closes. Without a fling, a slide of -60 out
                // of 120 opens and -59 closes.
                boolean open = xvel < 0 || (xvel == 0 && -offset >= getRevealWidth() / 2);
                dragHelper.settleCapturedViewAt(closedLeft - (open ? getRevealWidth() : 0), child.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }
        });
    }

    private View getMainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getRevealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View behind = getChildAt(0);
            int r = getWidth() - getPaddingRight();
            // Keeps the child's vertical placement but moves it to the right edge, inside the
            // padding.
            behind.layout(r - behind.getMeasuredWidth(), behind.getTop(), r, behind.getBottom());
            View main = getMainView();
            // Read before the offset is reapplied, because super.onLayout has just put the main
            // view at its closed spot.
            closedLeft = main.getLeft();
            // Keep an open row open across layouts.
            main.offsetLeftAndRight(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            // Once a drag starts, the parent may no longer take over the gesture, for example to
            // scroll vertically.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Consuming every event lets the helper see the whole gesture from the down event on.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle started in onViewReleased; true means more frames remain.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}

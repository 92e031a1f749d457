/*
 * Attached as an item touch listener, it sees every touch the RecyclerView gets and passes each
 * one to a GestureDetector that confirms only a single tap on release. On that release it finds
 * the row and the deepest visible child under the finger. It never intercepts, so scrolling and
 * the rows' own touch handling carry on unchanged.
 */
package com.mivavik.arcprint.shared;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on a RecyclerView's rows: the listener gets the innermost visible view under the
 * finger (so callers can tell a row's icons apart by id) and the row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp answers true, so the detector returns true on a tap's release, and
        // not on the down, a scroll or a fling.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The row is found with view-relative coordinates; the inner search uses raw screen
        // coordinates because it compares them with getLocationOnScreen.
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (row != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row that is
            // being removed.
            listener.onItemClick(findInnermostView(row, (int) e.getRawX(), (int) e.getRawY()),
                    rv.getChildAdapterPosition(row));
        }
        // Returning false leaves every event to the RecyclerView and its rows, so a tap is both
        // reported here and handled normally.
        return false;
    }

    private static View findInnermostView(View view, int rawX, int rawY) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect rect = new Rect();
            int[] location = new int[2];
            // Children are walked last to first, in reverse drawing order, so the topmost of two
            // overlapping children wins. When no visible child contains the point, the group
            // itself is returned.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) continue;
                child.getLocationOnScreen(location);
                rect.set(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
                if (rect.contains(rawX, rawY)) {
                    return findInnermostView(child, rawX, rawY);
                }
            }
        }
        return view;
    }

    /**
     * Left empty, because onInterceptTouchEvent never returns true and so this method is never
     * sent events.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

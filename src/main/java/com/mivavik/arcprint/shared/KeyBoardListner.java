/*
 * Detects the soft keyboard on each measure pass of this scroll view. It estimates the keyboard
 * height as the display height minus the status bar top minus the height offered to the view, and
 * it reports to the registered Listener whether that estimate exceeds 200dp. The view must be
 * created with an Activity context.
 */
package com.mivavik.arcprint.shared;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class KeyBoardListner extends NestedScrollView {

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public interface Listener {
        public void onSoftKeyboardShown(boolean isShowing);
    }

    public KeyBoardListner(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        final Activity activity = (Activity) getContext();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // For example, a display height of 1920, a status bar top of 60 and a proposed height of
        // 1000 give 860, which is above the 600 px that 200dp makes at density 3, so the listener
        // gets true.
        int keyboardHeight = activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight - proposedheight;

        if (listener != null) {
            // This runs on every measure, so the listener can receive the same value many times.
            listener.onSoftKeyboardShown(keyboardHeight > Utility.dpToPx(activity, 200.0F));
        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

/*
 * A FrameLayout that stacks a centred RobotoTextView and a small indeterminate ProgressBar in the
 * same spot. The loading state is only which of the two is visible, plus whether the frame takes
 * clicks. showLoading and hideLoading are not counted, so the last call wins.
 */
package com.mivavik.arcprint.shared;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.mivavik.arcprint.R;

/**
 * Button that swaps its text for a spinner while a request runs (showLoading / hideLoading) and
 * takes no clicks meanwhile. The text comes from android:text or setButtonText.
 */
public class LoadingButton extends FrameLayout {

    private final RobotoTextView textView;
    private final ProgressBar progressBar;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // A background set in XML is kept; only a frame without one gets the primary colour.
        if (getBackground() == null) setBackgroundResource(R.color.colorPrimary);
        // The label gets null attributes, so the frame's own XML attributes are not applied to it
        // a second time.
        textView = new RobotoTextView(context, null);
        textView.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
        textView.setText(a.getText(R.styleable.LoadingButton_android_text));
        // With no android:textColor, the label is opaque white.
        textView.setTextColor(a.getColor(R.styleable.LoadingButton_android_textColor, 0xFFFFFFFF));
        // The TypedArray is recycled as soon as both values are read, before any child is added.
        a.recycle();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setButtonText(String text) {
        textView.setText(text);
    }

    public void showLoading() {
        // INVISIBLE rather than GONE keeps the label's space, so a wrap_content button keeps its
        // size while the smaller spinner shows.
        textView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The frame stops taking clicks, so a second tap cannot start the same request while it
        // runs.
        setClickable(false);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        setClickable(true);
    }
}

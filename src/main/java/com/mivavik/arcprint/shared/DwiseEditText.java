package com.mivavik.arcprint.shared;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText in the app's Roboto face (one-digit code boxes and other inputs).
 */
public class DwiseEditText extends AppCompatEditText {

    public DwiseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface current = getTypeface();
        setTypeface(Typeface.create("sans-serif", current != null ? current.getStyle() : Typeface.NORMAL));
    }
}

/*
 * Shows a shortened form of the entered text, ending in "...", when the field loses focus and the
 * text looks too wide, and puts the full text back when focus returns. The full value is kept in
 * storeString at blur time, before any shortening, so the shortened text never replaces it.
 */
package com.mivavik.arcprint.shared;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.mivavik.arcprint.R;

public class EditTextEllipsize extends AppCompatEditText {
    private String dotsString;

    /**
     * Falls back to the text currently shown when the stored value fails Utility.isDataNotNull.
     */
    public String getStoreString() {
        if (Utility.isDataNotNull(this.storeString))
            return storeString;
        else
            return getText().toString();
    }

    public void setStoreString(String storeString) {
        this.storeString = storeString;
    }

    private String storeString;
    private Context context;

    public EditTextEllipsize(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            if (Utility.isDataNotNull(getStoreString()))
                this.setText(getStoreString());
            else
                this.setText(this.getText().toString());
        } else {
            // Saving before shortening matters: a refocus restores from storeString, and without
            // this it would restore the text with dots.
            String s = this.getText().toString();
            setStoreString(s);
            // Shorten the shown text with dots when it does not fit the field width
            if (s != null && this.getWidth() <= this.getTextSize() * s.length()) {
                try {
                    // The fit check assumes each character is textSize wide. For example, with
                    // width 300, textSize 30 and a 10-character string, 300 <= 300 triggers
                    // shortening, and 300 * padding_ellipse / 30 characters are kept before the
                    // dots.
                    dotsString = s.substring(0, (int) (this.getWidth() * context.getResources().getDimension(R.dimen.padding_ellipse) / this.getTextSize())) + "...";
                } catch (Exception e) {
                    dotsString = s;
                }
                this.setText(dotsString);
                // Puts the cursor after the shortened text.
                this.setSelection(this.getText().length());
            }
        }
    }
}

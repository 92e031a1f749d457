package com.mivavik.arcprint.shared;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * RadioButton in Roboto (the platform's sans-serif family), keeping the bold/italic style set in XML.
 */
public class RobotoRadio extends AppCompatRadioButton {

    public RobotoRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface current = getTypeface();
        setTypeface(Typeface.create("sans-serif", current != null ? current.getStyle() : Typeface.NORMAL));
    }
}

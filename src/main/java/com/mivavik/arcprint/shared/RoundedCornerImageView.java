/*
 * Sets a ViewOutlineProvider in the constructor. The outline only shapes what clipToOutline cuts
 * and what shadows use. It is rebuilt from the view's current width and height, so the rounding
 * follows any resize.
 */
package com.mivavik.arcprint.shared;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with a rounded-rectangle outline; the corners are cut when clipToOutline is set
 * (the "clipOutLine" binding adapter).
 */
public class RoundedCornerImageView extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 10f;

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp is turned into pixels once, for example 20 px at density 2.0; the radius stays
        // fixed for the view's life.
        final float radius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }
}

/*
 * Sizes the image view so its box keeps the drawable's aspect ratio: one side comes from the
 * measure spec and the other is scaled from the drawable's intrinsic size.
 */
package com.mivavik.arcprint.shared;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {

    public ScaledImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Drawable d = getDrawable();

        if (d != null) {
            // ceil not round
            final int width;
            final int height;
            // An exact height wins; otherwise the width size is used whatever its mode. For
            // example, an exact height of 300 with a 400x200 drawable gives width
            // ceil(300*400/200) = 600.
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
                height = View.MeasureSpec.getSize(heightMeasureSpec);
                width = (int) Math.ceil((float) height * d.getIntrinsicWidth() / d.getIntrinsicHeight());
            } else {
                width = View.MeasureSpec.getSize(widthMeasureSpec);
                height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            }
            setMeasuredDimension(width, height);
        } else {
            // With no drawable there is no ratio, so default measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * Wraps a Balloon popup that shows a two-option layout anchored to a view. The balloon is built
 * when the object is constructed. isFromProfile points its arrow down with a bottom margin, and
 * otherwise up with a top margin. init wires the USA and India rows, and each one hides the popup
 * before calling the listener. show and hide check isShowing, so calling either twice has no
 * further effect.
 */
package com.mivavik.arcprint.utils

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.mivavik.arcprint.R
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

class TooltipView(
    val context: Context,
    val view: View,
    private val isFromProfile: Boolean = false,
    val listener: TooltipListener,
) {

    interface TooltipListener {
        fun onUsaClick()
        fun onIndiaClick()
    }

    /**
     * This must stay declared above init, because property initializers and init run in order and
     * init reads balloon.
     */
    private val balloon = Balloon.Builder(context)
        .setLayout(R.layout.tooltip_layout)
        .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
        .setArrowOrientation(if (isFromProfile) ArrowOrientation.BOTTOM else ArrowOrientation.TOP)
        .setMarginTop(if (isFromProfile) 0 else 50)
        .setMarginBottom(if (isFromProfile) 20 else 0)
        .setCornerRadius(8f)
        .setOverlayPadding(4f)
        .setOverlayColor(ContextCompat.getColor(context, R.color.grey))
        .setBackgroundColor(ContextCompat.getColor(context, R.color.white100))
        .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
        .build()

    init {
        val contentView: View = balloon.getContentView()

        contentView.findViewById<LinearLayout>(R.id.ll_usa)
            .setOnClickListener {
                // Hiding first means the popup is already dismissed when the listener's callback
                // runs.
                hide()

                listener.onUsaClick()
            }
        contentView.findViewById<LinearLayout>(R.id.ll_india)
            .setOnClickListener {
                hide()

                listener.onIndiaClick()
            }
    }

    fun show() {
        if (!balloon.isShowing) {
            balloon.show(view)
        }
    }

    fun hide() {
        if (balloon.isShowing) {
            balloon.dismiss()
        }
    }
}

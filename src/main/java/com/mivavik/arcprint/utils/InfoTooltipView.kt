/*
 * Shows one description text in a dark balloon anchored to a view. Callers reach it through the
 * instance that getInstance keeps. Each show dismisses the balloon it holds before building a new
 * one, so this instance keeps at most one tooltip on screen.
 */
package com.mivavik.arcprint.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.mivavik.arcprint.R
import com.mivavik.arcprint.shared.RobotoTextView
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec

/**
 * A tooltip with one description text, in the form of PriceBreakupTooltipView.
 */
class InfoTooltipView {

    private var balloon: Balloon? = null

    companion object {
        private var infoTooltipView: InfoTooltipView? = null

        fun getInstance(): InfoTooltipView {
            // Created on the first call and then kept in the companion, so later calls reuse the
            // same instance and its current balloon.
            return infoTooltipView ?: InfoTooltipView().also { infoTooltipView = it }
        }
    }

    fun show(view: View, context: Context, description: String?, lifecycleOwner: LifecycleOwner) {
        balloon?.dismiss()
        // A fresh balloon is built on every call, so the text, anchor and lifecycle owner of the
        // latest call replace the earlier ones. The lifecycle owner lets the Balloon library
        // dismiss it when that owner is destroyed.
        balloon = Balloon.Builder(context)
            .setLayout(R.layout.tooltip_view_info)
            .setHeight(BalloonSizeSpec.WRAP)
            .setPadding(3)
            .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setCornerRadius(8f)
            .setTextGravity(Gravity.START)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.black80))
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .setLifecycleOwner(lifecycleOwner)
            .build()
        val current = balloon
        // The identity check makes a late dismissal of an earlier balloon leave the newer one in
        // place. Only the balloon still held here is dropped.
        current?.setOnBalloonDismissListener { if (balloon === current) balloon = null }
        balloon?.getContentView()?.findViewById<RobotoTextView>(R.id.tv_description)?.text = description
        // A freshly built balloon is not yet showing, so each call reaches show.
        if (balloon?.isShowing == false) {
            balloon?.show(view)
        }
    }

    fun hide() {
        // The field stays set here; the dismiss listener clears it once the balloon closes.
        if (balloon != null && balloon?.isShowing == true) {
            balloon?.dismiss()
        }
    }
}

/*
 * Shows the same premium-only filter as a balloon anchored below the given view. The balloon is
 * built once per instance, and init presets its checkbox and wires its listeners. Apply hides the
 * balloon and reports the checked state. The balloon's dismiss listener reports each close,
 * including the one Apply causes. show and hide first check isShowing, so a repeated call does
 * nothing more.
 */
package com.mivavik.arcprint.utils

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.mivavik.arcprint.R
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

/**
 * Tablet form of the product-template filter: a tooltip under the filter button with the
 * premium-only choice.
 */
class FilterTooltipView(
    val context: Context,
    val view: View,
    isPremium: Boolean,
    val listener: TooltipListener,
) {

    interface TooltipListener {
        fun onApplyFilterClick(isPremiumSelected: Boolean)
        fun onDismissTooltip()
    }

    /**
     * Uses the layout the bottom sheet inflates, so init finds the same cbPremium and
     * btnApplyFilter ids in the balloon's content view.
     */
    private val balloon = Balloon.Builder(context)
        .setLayout(R.layout.layout_premium_filter)
        .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
        .setArrowOrientation(ArrowOrientation.TOP)
        .setCornerRadius(8f)
        .setBackgroundColor(ContextCompat.getColor(context, R.color.white100))
        .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
        .build()

    init {
        val contentView: View = balloon.getContentView()
        val cbPremium = contentView.findViewById<CheckBox>(R.id.cbPremium)
        cbPremium.isChecked = isPremium

        // Calling hide before the listener means the balloon is already closing when the caller
        // handles the choice.
        contentView.findViewById<Button>(R.id.btnApplyFilter).setOnClickListener {
            hide()
            listener.onApplyFilterClick(cbPremium.isChecked)
        }
        balloon.setOnBalloonDismissListener {
            listener.onDismissTooltip()
        }
    }

    /**
     * Lets the caller toggle the tooltip, calling show or hide according to the current state.
     */
    fun isShow(): Boolean = balloon.isShowing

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

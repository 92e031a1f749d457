/*
 * Shows a tooltip balloon, anchored to a view, that breaks a tax result into IGST or CGST and SGST
 * amounts. getInstance hands out one shared instance, which holds at most one balloon reference.
 * show dismisses any earlier balloon, builds a new one tied to the caller's lifecycle, fills and
 * toggles the tax rows, then displays it. hide dismisses whatever is showing.
 */
package com.mivavik.arcprint.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.mivavik.arcprint.R
import com.mivavik.arcprint.models.avatax.AvaTaxResult
import com.mivavik.arcprint.shared.RobotoTextView
import com.mivavik.arcprint.shared.Utility
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec

class PriceBreakupTooltipView {

    private var balloon: Balloon? = null

    companion object {
        /**
         * Created on the first getInstance call, then returned by every later call.
         */
        private var infoTooltipView: PriceBreakupTooltipView? = null

        fun getInstance(): PriceBreakupTooltipView {
            return infoTooltipView ?: PriceBreakupTooltipView().also { infoTooltipView = it }
        }
    }

    fun show(view: View, context: Context, avaTaxResult: AvaTaxResult, lifecycleOwner: LifecycleOwner) {

        val config = Utility.getConfigResultData(context).config

        // Dismisses the tooltip from an earlier call before its reference is overwritten.
        hide()
        balloon = Balloon.Builder(context)
            .setLayout(R.layout.tooltip_view_price_breakup)
            .setHeight(BalloonSizeSpec.WRAP)
            .setPadding(3)
            .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setCornerRadius(8f)
            .setOverlayPadding(4f)
            .setTextGravity(Gravity.START)
            .setOverlayColor(ContextCompat.getColor(context, R.color.grey))
            .setBackgroundColor(ContextCompat.getColor(context, R.color.black80))
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .setLifecycleOwner(lifecycleOwner)
            .build()

        // Captured so the destroy observer clears the field only while it still holds this
        // balloon, not one built by a later show.
        val built = balloon
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && balloon === built) balloon = null
        })

        val layIGST = balloon?.getContentView()?.findViewById<RelativeLayout>(R.id.lay_igst)
        val layCGST = balloon?.getContentView()?.findViewById<RelativeLayout>(R.id.lay_cgst)
        val laySGST = balloon?.getContentView()?.findViewById<RelativeLayout>(R.id.lay_sgst)

        val tvIGST = balloon?.getContentView()?.findViewById<RobotoTextView>(R.id.tv_igst_amount)
        val tvCGST = balloon?.getContentView()?.findViewById<RobotoTextView>(R.id.tv_cgst_amount)
        val tvSGST = balloon?.getContentView()?.findViewById<RobotoTextView>(R.id.tv_sgst_amount)

        // IGST takes priority and hides the split rows; otherwise CGST and SGST each show only
        // when positive. With cgst 4.5, the text is the currency symbol followed by 4.50, in the
        // default locale. When all three are zero, no row's visibility is changed.
        if(avaTaxResult.igst > 0) {
            layIGST?.visibility = View.VISIBLE
            layCGST?.visibility = View.GONE
            laySGST?.visibility = View.GONE

            tvIGST?.text = String.format("%s%.2f", config.currencySymbol, avaTaxResult.igst)
        } else if(avaTaxResult.cgst > 0 || avaTaxResult.sgst > 0) {
            layIGST?.visibility = View.GONE
            layCGST?.visibility = if(avaTaxResult.cgst > 0) View.VISIBLE else View.GONE
            laySGST?.visibility = if(avaTaxResult.sgst > 0) View.VISIBLE else View.GONE

            tvCGST?.text = String.format("%s%.2f", config.currencySymbol, avaTaxResult.cgst)
            tvSGST?.text = String.format("%s%.2f", config.currencySymbol, avaTaxResult.sgst)
        }


        // A freshly built balloon is not yet showing, so this displays it on the anchor view.
        if(balloon?.isShowing == false) {
            balloon?.show(view)
        }
    }

    /**
     * Hides tooltip
     */
    fun hide() {
        // The reference is kept after dismissal; only the lifecycle observer clears it.
        if(balloon != null && balloon?.isShowing == true) {
            balloon?.dismiss()
        }
    }
}

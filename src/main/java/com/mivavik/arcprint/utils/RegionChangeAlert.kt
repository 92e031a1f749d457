/*
 * Shows a bottom sheet with two region choices. Tapping either row closes the sheet and then
 * reports the choice through RegionChangeListener, while the close icon only closes it. With a
 * null context nothing is shown.
 */
package com.mivavik.arcprint.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.mivavik.arcprint.R
import com.google.android.material.bottomsheet.BottomSheetDialog

object RegionChangeAlert {

    fun showDialog(mContext: Context?, listener: RegionChangeListener) {
        mContext?.let {

            val dialog = BottomSheetDialog(it, R.style.SheetDialog)
            val inflater = LayoutInflater.from(it)
            val view: View =
                inflater.inflate(R.layout.region_change_bottom_sheet_dialog, null)

            val llIndia = view.findViewById<LinearLayout>(R.id.ll_india)
            val llUSA = view.findViewById<LinearLayout>(R.id.ll_usa)
            val ivClose = view.findViewById<ImageView>(R.id.iv_close)

            // The sheet is dismissed before the listener runs, so a callback that opens another
            // screen or dialog does not find this sheet still on top.
            llIndia.setOnClickListener {
                dialog.dismiss()
                listener.onIndiaClick()
            }
            llUSA.setOnClickListener {
                dialog.dismiss()
                listener.onUsaClick()
            }
            ivClose.setOnClickListener {
                dialog.dismiss()
            }
            val behavior = dialog.behavior
            // Peek height is in pixels, so the collapsed sheet shows 700 px of content whatever
            // the screen density.
            behavior.peekHeight = 700
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }

    interface RegionChangeListener {
        fun onIndiaClick()
        fun onUsaClick()
    }
}

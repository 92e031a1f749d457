/*
 * Shows the premium-only filter as a bottom sheet and reports back through FilterChangeListener.
 * Apply sends the checkbox state and then closes the sheet, so on that path onApplyFilterClick
 * comes before onDismissDialog. Closing the sheet any other way gives only onDismissDialog.
 */
package com.mivavik.arcprint.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.mivavik.arcprint.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Phone form of the product-template filter: a bottom sheet with the premium-only choice.
 */
object FilterBottomSheetDialog {

    fun showDialog(mContext: Context?, isPremium: Boolean, listener: FilterChangeListener) {

        // With a null context nothing is shown, and the listener is never called.
        mContext?.let {
            val dialog = BottomSheetDialog(it, R.style.CustomSheetDialog)
            val view: View = LayoutInflater.from(it).inflate(R.layout.layout_premium_filter, null)

            val cbPremium = view.findViewById<CheckBox>(R.id.cbPremium)
            // The checkbox starts from the caller's current choice, so pressing Apply without
            // changing it sends the same value back.
            cbPremium.isChecked = isPremium

            view.findViewById<Button>(R.id.btnApplyFilter).setOnClickListener {
                listener.onApplyFilterClick(cbPremium.isChecked)
                dialog.dismiss()
            }
            // Fires for every way the sheet closes: Apply, outside tap or back.
            dialog.setOnDismissListener {
                listener.onDismissDialog()
            }
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }

    interface FilterChangeListener {
        fun onApplyFilterClick(isPremiumSelected: Boolean)
        fun onDismissDialog()
    }
}

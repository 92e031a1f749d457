package com.mivavik.arcprint.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.mivavik.arcprint.BuildConfig
import com.mivavik.arcprint.R
import com.mivavik.arcprint.enumannote.PasswordErrorKey
import com.mivavik.arcprint.models.dbModel.AddressInfo
import com.mivavik.arcprint.shared.Utility
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * App-wide helpers: dialogs, image-server URLs, prices, validation. One shared instance.
 */
class CommonUtils {

    interface AlertDialogEventListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    fun showAlertDialog(context: Context, message: String?) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun commonAlertDialog(
        context: Context, message: String, positiveText: String, negativeText: String,
        listener: AlertDialogEventListener
    ) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText) { dialog, _ ->
                dialog.dismiss()
                listener.onPositiveClick()
            }
            .setNegativeButton(negativeText) { dialog, _ ->
                dialog.dismiss()
                listener.onNegativeClick()
            }
            .show()
    }

    /** A spinner with a message, not cancelable; the caller shows and dismisses it. */
    fun getProgressDialog(activity: Activity, title: String, message: String): AlertDialog {
        val padding = (20 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity)
        content.gravity = Gravity.CENTER_VERTICAL
        content.setPadding(padding, padding, padding, padding)
        content.addView(ProgressBar(activity))
        val text = TextView(activity)
        text.text = message
        text.setPadding(padding, 0, 0, 0)
        content.addView(text)
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setView(content)
            .setCancelable(false)
            .create()
    }

    /**
     * IIIF image request for an image-server path: prefix + encoded id + /region/size/rotation/quality.
     * "small_thumbnail" is 256 px, "big_thumbnail" 512 px, "hd" 1024 px, "full" the original
     * (the sizes of PersonalApiClient's IMAGE_SERVER_*_SUFFIX).
     */
    fun getFullUrl(relativeUrl: String?, imageType: String): String {
        val size = when (imageType) {
            "small_thumbnail" -> "256,256"
            "big_thumbnail" -> "512,512"
            "hd" -> "1024,1024"
            else -> "full"
        }
        return BuildConfig.IMAGE_SERVER_PRE_FIX + Uri.encode(relativeUrl.orEmpty()) + "/full/" + size + "/0/default.png"
    }

    /** Icon for a file extension given in upper case; unknown types get the text-file icon. */
    fun getDefaultIcon(context: Context, extension: String): Int {
        return when (extension) {
            "DOC", "MSWORD" -> R.drawable.ic_doc_file
            "DOCX" -> R.drawable.ic_docx_file
            "PDF" -> R.drawable.ic_pdf_file
            "HEIC" -> R.drawable.ic_heic_file
            "JPEG" -> R.drawable.ic_jpeg_file
            "JPG" -> R.drawable.ic_jpg_file
            "PNG" -> R.drawable.ic_png_file
            "XLS" -> R.drawable.ic_xls_file
            "XLSX" -> R.drawable.ic_xlsx_file
            else -> R.drawable.ic_default_txt_file
        }
    }

    /** The price rounded half-up to 2 decimals; null stays null. */
    fun getFormattedValue(value: Double?): Double? {
        return value?.let { BigDecimal(it.toString()).setScale(2, RoundingMode.HALF_UP).toDouble() }
    }

    /** The amount taken off [price] by a discount of [discount] percent. */
    fun getDiscountedAmount(price: Double, discount: Double): Double {
        return price * discount / 100
    }

    /** Ten digits, the first 6 to 9. */
    fun isValidIndianPhoneNo(phoneNo: String?): Boolean {
        return phoneNo != null && Regex("[6-9][0-9]{9}").matches(phoneNo)
    }

    /** Tooltip on [anchor] listing the password rules, each ticked when [password] meets it. */
    fun showPasswordHintTooltip(anchor: View, context: Context, password: String) {
        val met = PasswordValidator().getPasswordError(password)
        val rules = linkedMapOf(
            PasswordErrorKey.CHAR_CNT to R.string.password_rule_length,
            PasswordErrorKey.UPPER_CASE to R.string.password_rule_upper_case,
            PasswordErrorKey.LOWER_CASE to R.string.password_rule_lower_case,
            PasswordErrorKey.SPECIAL_CASE to R.string.password_rule_special
        )
        val text = rules.entries.joinToString("\n") { (key, label) ->
            (if (met[key] == true) "\u2713 " else "\u2717 ") + context.getString(label)
        }
        val padding = (10 * context.resources.displayMetrics.density).toInt()
        val hint = TextView(context)
        hint.text = text
        hint.setTextColor(Color.WHITE)
        hint.setBackgroundColor(0xE6333333.toInt())
        hint.setPadding(padding, padding, padding, padding)
        val popup = PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.isOutsideTouchable = true
        hint.setOnClickListener { popup.dismiss() }
        popup.showAsDropDown(anchor)
    }

    /** A delivery address needs its country and state codes. */
    fun isAddressIsComplete(addressInfo: AddressInfo): Boolean {
        return Utility.isDataNotNull(addressInfo.countryCode) && Utility.isDataNotNull(addressInfo.stateCode)
    }

    companion object {
        private val instance = CommonUtils()

        fun getInstance(): CommonUtils = instance
    }
}

package com.mivavik.arcprint.customKeyBoard.components.utilities

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import kotlin.math.roundToInt

/**
 * Size conversions and text-field presets shared by the custom keyboard components.
 */
object ComponentUtils {

    fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()

    fun pxToDp(context: Context, px: Int): Int =
        (px / context.resources.displayMetrics.density).roundToInt()

    /**
     * Caps the text at maxChars and makes the field single- or multi-line.
     */
    fun configureTextField(editText: EditText, multiLine: Boolean, maxChars: Int) {
        editText.filters = arrayOf(InputFilter.LengthFilter(maxChars))
        editText.inputType = if (multiLine)
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        else
            InputType.TYPE_CLASS_TEXT
        editText.isSingleLine = !multiLine
    }
}

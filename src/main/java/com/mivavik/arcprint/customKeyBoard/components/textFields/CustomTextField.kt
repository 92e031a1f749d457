/*
 * Builds a text field with fixed defaults: full parent width and 80 dp height, 15 dp padding on
 * every side, and 18 dp black text on white with light gray hints. Text is anchored top-start, and
 * the field ends with a pass through ComponentUtils.configureTextField using a 25-character limit.
 */
package com.mivavik.arcprint.customKeyBoard.components.textFields

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText

import com.mivavik.arcprint.customKeyBoard.components.keyboard.CustomKeyboardView
import com.mivavik.arcprint.customKeyBoard.components.utilities.ComponentUtils
import com.mivavik.arcprint.shared.CustomEditText

class CustomTextField(context: Context) : CustomEditText(context) {
    /**
     * Held for other code to read; it starts as QWERTY and nothing in this class changes it.
     */
    var keyboardType: CustomKeyboardView.KeyboardType = CustomKeyboardView.KeyboardType.QWERTY
        
    init {
        // Set default layout parameters
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ComponentUtils.dpToPx(context, 80)
        )
        
        // Set default padding
        val padding = ComponentUtils.dpToPx(context, 15)
        setPadding(padding, padding, padding, padding)
        
        // Set default text appearance
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE)
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.WHITE)
        setHintTextColor(Color.LTGRAY)
        gravity = Gravity.START or Gravity.TOP
        
        // Configure with default settings
        ComponentUtils.configureTextField(this as EditText, true, DEFAULT_MAX_CHARS)
    }
    
    companion object {
        const val DEFAULT_MAX_CHARS = 25
        const val DEFAULT_TEXT_SIZE = 18f
    }
}

/*
 * Attaches to edit fields through registerEditText, whose focus and touch listeners call show or
 * hide. show records the target field and keyboard type and, when a rebuild is needed, calls the
 * base class's resetContent. configureSelf, an override of the base class, builds the rows of
 * buttons. Each button calls press, which edits the current field's text at its selection. field
 * is the shared state: null while hidden, and press does nothing then.
 */
package com.mivavik.arcprint.customKeyBoard.components.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.mivavik.arcprint.customKeyBoard.components.ResizableRelativeLayout
import kotlin.math.max
import kotlin.math.min

/**
 * In-app keyboard: a number pad or a qwerty grid of plain buttons that types into the registered
 * field holding focus. It shows while such a field has focus; Done sends IME_ACTION_DONE to the
 * field and hides the keyboard.
 */
class CustomKeyboardView(context: Context, attr: AttributeSet) : ResizableRelativeLayout(context, attr) {

    /**
     * NUMBER is a 3x4 pad; QWERTY has a digit row, three letter rows and a delete/space/Done row.
     */
    enum class KeyboardType { NUMBER, QWERTY }

    private var field: EditText? = null
    private var keyboardType = KeyboardType.NUMBER

    init {
        // Hidden until a registered field gains focus.
        visibility = GONE
        setBackgroundColor(Color.LTGRAY)
    }

    /**
     * The field no longer opens the system keyboard; focusing or tapping it shows this one.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun registerEditText(type: KeyboardType, editText: EditText) {
        editText.showSoftInputOnFocus = false
        // Losing focus hides the keyboard only if this field is still the target. So when focus
        // moves between registered fields, the old field's loss never hides the new one, in
        // whichever order the two callbacks arrive.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) show(type, editText) else if (field === editText) hide()
        }
        // A tap on an already focused field brings the keyboard back after Done hid it. Returning
        // false lets the field still handle the touch itself.
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && editText.hasFocus()) show(type, editText)
            false
        }
    }

    private fun show(type: KeyboardType, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
        // Computed before the state changes below. Switching between two same-type fields while
        // visible keeps the existing buttons.
        val rebuild = childCount == 0 || type != keyboardType || visibility != VISIBLE
        field = editText
        keyboardType = type
        visibility = VISIBLE
        if (rebuild) resetContent()
    }

    private fun hide() {
        field = null
        visibility = GONE
    }

    override fun configureSelf() {
        removeAllViews()
        val rows = if (keyboardType == KeyboardType.NUMBER)
            listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf(DELETE, "0", DONE))
        else
            listOf("1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm").map { row -> row.map { it.toString() } } +
                    listOf(listOf(DELETE, SPACE, DONE))
        val grid = LinearLayout(context)
        grid.orientation = LinearLayout.VERTICAL
        val pad = 2.toPx
        grid.setPadding(pad, pad, pad, pad)
        for (keys in rows) {
            val row = LinearLayout(context)
            for (key in keys) {
                val button = Button(context)
                button.text = key
                button.isAllCaps = false
                // Both minimum pairs are cleared so height comes only from the 48 layout height
                // and width only from the weight.
                button.minHeight = 0
                button.minimumHeight = 0
                button.minWidth = 0
                button.minimumWidth = 0
                button.setOnClickListener { press(key) }
                // Zero width with weights shares each row. The letter rows have 10, 9 and 7 keys,
                // so keys widen in shorter rows. In the bottom row, space takes 3/5 of the width.
                row.addView(button, LinearLayout.LayoutParams(0, 48.toPx, if (key == SPACE) 3f else 1f))
            }
            grid.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        addView(grid, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun press(key: String) {
        val editText = field ?: return
        val text = editText.text ?: return
        // a and b are the ordered selection ends, clamped at 0 because a field without a selection
        // reports -1.
        val a = max(min(editText.selectionStart, editText.selectionEnd), 0)
        val b = max(max(editText.selectionStart, editText.selectionEnd), 0)
        when (key) {
            DONE -> {
                // Fires the field's editor action as if the system keyboard's Done key were
                // pressed.
                editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
                hide()
            }
            // Removes the selection, or else the character before the cursor; at position 0 it
            // does nothing.
            DELETE -> if (a != b) text.delete(a, b) else if (a > 0) text.delete(a - 1, a)
            // Typing replaces any selected text, e.g. selecting "12" in "123" and pressing 9 gives
            // "93".
            SPACE -> text.replace(a, b, " ")
            else -> text.replace(a, b, key)
        }
    }

    companion object {
        /**
         * The labels double as key identities: press compares the button text against them, and
         * single-character keys cannot match them.
         */
        private const val DELETE = "⌫"
        private const val SPACE = "space"
        private const val DONE = "Done"
    }
}

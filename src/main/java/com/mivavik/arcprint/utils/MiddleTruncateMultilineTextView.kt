/*
 * Shortens text that wraps past a set number of lines by cutting characters from its middle and
 * inserting a marker. The line limit and the marker come from styled attributes read at
 * construction. Each measure pass registers a one-shot layout listener. That listener counts the
 * characters shown on the allowed lines, subtracts the marker length and rebuilds the text keeping
 * its head and tail.
 */
package com.mivavik.arcprint.utils

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewTreeObserver
import com.mivavik.arcprint.R
import com.mivavik.arcprint.shared.RobotoTextView

class MiddleTruncateMultilineTextView(context: Context?, attrs: AttributeSet?): RobotoTextView(context, attrs) {

    private val TAG = "MiddleTruncateMultiline"
    /**
     * Recycled in init, so the properties below must read it first; Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    var values: TypedArray = context!!.obtainStyledAttributes(attrs, R.styleable.MiddleTruncateMultilineTextView)
    /**
     * Attribute index 0, falling back to lineCount at construction; a value of 0 or less turns
     * truncation off.
     */
    var maxLineNumber: Int = values.getInt(0, lineCount)
    var truncateSymbol: String? = if(values.getString(1) != null) values.getString(1) else " ... "
    /**
     * Computed once from the marker chosen at construction, so a later change to truncateSymbol
     * does not update it.
     */
    private val symbolLength = truncateSymbol?.length

    init {
        values.recycle()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before any work so each registration runs at most once.
                viewTreeObserver.removeGlobalOnLayoutListener(this)
                val text = text.toString()

                // Truncates only when the layout wraps to more lines than allowed; otherwise the
                // text is set again unchanged.
                if(maxLineNumber > 0 && lineCount != maxLineNumber && lineCount > maxLineNumber) {
                    val textLengthToDisplay = text.length
                    val visibleLineLength = visibleLength()
                    if((textLengthToDisplay > visibleLineLength)) {
                        // Leaves room for the marker: with 40 visible characters and the default
                        // five-character marker, the kept text is capped at 35.
                        setText(trimming(this@MiddleTruncateMultilineTextView.text.toString(), visibleLineLength - symbolLength!!))
                    }
                } else {
                    setText(this@MiddleTruncateMultilineTextView.text.toString())
                }
            }
        })
    }

    private fun trimming(text: String?, maxLength: Int): String? {
        if (text == null) {
            return null
        }
        if (maxLength >= 1 && text.length > maxLength) {
            if(maxLength == 1) {
                return text.substring(0, 1) + truncateSymbol
            } else {
                // Integer division runs before ceil, so odd halves round down. For length 20 and
                // maxLength 12, left is 10 and right is 4, so characters 0..5 and 14..19 stay
                // around the marker.
                val leftSubStringMaxLength = Math.ceil((text.length / 2).toDouble()).toInt()
                val rightSubStringMaxLength = Math.ceil(((text.length - maxLength) / 2).toDouble()).toInt()
                return text.substring(0, leftSubStringMaxLength - rightSubStringMaxLength) + truncateSymbol.toString() + text.substring(leftSubStringMaxLength + (text.length - maxLength - rightSubStringMaxLength))
            }
        }
        return text
    }

    private fun midTrimming(text: String?, maxLength: Int): String? {
        if (text == null) {
            return null
        }
        if (maxLength >= 1 && text.length > maxLength)
        {
            if(maxLength == 1) {
                return text.substring(0, 1) + truncateSymbol
            } else {
                val leftSubStringMaxLength = Math.ceil((maxLength / 2).toDouble()).toInt()
                val rightSubStringMaxLength = Math.ceil((maxLength / 2).toDouble()).toInt()
                return text.substring(0, leftSubStringMaxLength) + truncateSymbol.toString() + text.substring(text.length - (maxLength - rightSubStringMaxLength))
            }
        }
        return text
    }

    private fun visibleLength(): Int {
        val firstLineStart = layout.getLineStart(0)
        // Needs an existing layout with at least maxLineNumber lines, which the caller's lineCount
        // check provides.
        val lastLineEnd = layout.getLineEnd(maxLineNumber - 1)
        val visibleText = text.toString().substring(firstLineStart, lastLineEnd)
        return visibleText.length
    }

}

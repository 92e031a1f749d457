/*
 * Shows fullText in a TextView with an image placed in the text and a tappable range of
 * characters. Taps and the range's paint styling are handed to the listener. setSpannableString
 * builds the spans and sets them on the view. When imageInsertPos is outside the text, the text is
 * shown plain, with no image and no clickable range.
 */
package com.mivavik.arcprint.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.mivavik.arcprint.R

class SpannableClickableString(
    var context: Context,
    var textView: TextView,
    var fullText: String,
    var spannableImage: Int,
    var imageInsertPos: Int,
    var clickableStartIndex: Int,
    var clickableEndIndex: Int,
    var spannableClickableStringListener: SpannableClickableStringListener,
) {
    fun setSpannableString() {
        var spannableString = SpannableStringBuilder(fullText)
        // The character is doubled, so the text grows by one. For example, "Tap here" with
        // position 4 becomes "Tap hhere", and the image covers the first 'h'. Click indices count
        // against this longer text.
        if (imageInsertPos in (0 until fullText.length)) {
            // Duplicate the character at the insert position so the image span can replace it
            fullText = fullText.substring(0, imageInsertPos) + fullText[imageInsertPos] + fullText.substring(imageInsertPos)
            spannableString = SpannableStringBuilder(fullText)
            val drawable = ResourcesCompat.getDrawable(context.resources, spannableImage, context.resources.newTheme())
            drawable?.setTint(context.resources.getColor(R.color.black80, context.resources.newTheme()))
            // ImageSpan sizes the image by its drawable's bounds, so the bounds are set to the
            // image's natural size.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            spannableString.setSpan(
                ImageSpan(drawable!!),
                imageInsertPos,
                imageInsertPos + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        spannableClickableStringListener.changeDrawState(ds)
                    }

                    override fun onClick(mView: View) {
                        spannableClickableStringListener.onSpannableClick(mView)
                    }
                },
                clickableStartIndex,
                clickableEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        textView.text = spannableString
        // Without LinkMovementMethod, ClickableSpan never receives taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * changeDrawState runs after the default link styling, so the listener can override the colour
     * and underline.
     */
    interface SpannableClickableStringListener {
        fun onSpannableClick(view: View)
        fun changeDrawState(ds: TextPaint)
    }
}

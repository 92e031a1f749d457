/*
 * Rebuilds its children whenever its size changes: it clears them at once, then lets the subclass
 * lay itself out again in configureSelf after a short delay. The toPx and toDp properties convert
 * integers through ComponentUtils using this view's context.
 */
package com.mivavik.arcprint.customKeyBoard.components

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.mivavik.arcprint.customKeyBoard.components.utilities.ComponentUtils

abstract class ResizableRelativeLayout(context: Context, attr: AttributeSet) : RelativeLayout(context, attr) {

    val Int.toPx: Int
        get() = ComponentUtils.dpToPx(context, this)

    val Int.toDp: Int
        get() = ComponentUtils.pxToDp(context, this)

    protected abstract fun configureSelf()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetContent()
    }

    fun resetContent() {
        removeAllViews()
        val handler = Handler()
        // Clearing again inside the delayed task drops any views added during the 50 ms wait
        // before configureSelf rebuilds.
        handler.postDelayed({ removeAllViews(); this@ResizableRelativeLayout.configureSelf() }, 50)
    }
}

// Stand-in for com.skydoves:balloon (not served): the given layout in a PopupWindow with an arrow, anchored to a view.
package com.skydoves.balloon

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class Balloon(private val context: Context, private val builder: Builder) {

    private val density = context.resources.displayMetrics.density
    private val arrowWidth = dp(12f)
    private val arrowHeight = dp(6f)
    private val card = FrameLayout(context)
    private val arrow = View(context)
    private val content: View = LayoutInflater.from(context).inflate(builder.layout, card, false)
    private val root = LinearLayout(context)
    private val bodyWindow: PopupWindow

    init {
        card.background = GradientDrawable().apply {
            setColor(builder.backgroundColor)
            cornerRadius = builder.cornerRadius * density
        }
        val padding = dp(builder.padding.toFloat())
        card.setPadding(padding, padding, padding, padding)
        card.addView(content)

        val top = builder.arrowOrientation == ArrowOrientation.TOP
        val path = Path().apply {
            if (top) {
                moveTo(0f, arrowHeight.toFloat()); lineTo(arrowWidth / 2f, 0f); lineTo(arrowWidth.toFloat(), arrowHeight.toFloat())
            } else {
                moveTo(0f, 0f); lineTo(arrowWidth / 2f, arrowHeight.toFloat()); lineTo(arrowWidth.toFloat(), 0f)
            }
            close()
        }
        arrow.background = ShapeDrawable(PathShape(path, arrowWidth.toFloat(), arrowHeight.toFloat())).apply {
            paint.color = builder.backgroundColor
        }

        root.orientation = LinearLayout.VERTICAL
        root.setPadding(0, dp(builder.marginTop.toFloat()), 0, dp(builder.marginBottom.toFloat()))
        val cardHeight = if (builder.height == BalloonSizeSpec.WRAP) ViewGroup.LayoutParams.WRAP_CONTENT else dp(builder.height.toFloat())
        val cardParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cardHeight)
        val arrowParams = LinearLayout.LayoutParams(arrowWidth, arrowHeight)
        if (top) {
            root.addView(arrow, arrowParams)
            root.addView(card, cardParams)
        } else {
            root.addView(card, cardParams)
            root.addView(arrow, arrowParams)
        }

        bodyWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        builder.lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismiss()
        })
    }

    val isShowing: Boolean
        get() = bodyWindow.isShowing

    fun getContentView(): View = content

    fun setOnBalloonDismissListener(block: () -> Unit) {
        bodyWindow.setOnDismissListener { block() }
    }

    /** Shows the balloon centred on the anchor: below it with a top arrow, above it with a bottom arrow. */
    fun show(anchor: View) {
        if (isShowing) return
        root.measure(
            View.MeasureSpec.makeMeasureSpec(context.resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val xOff = (anchor.width - root.measuredWidth) / 2
        val yOff = if (builder.arrowOrientation == ArrowOrientation.TOP) 0 else -(anchor.height + root.measuredHeight)
        bodyWindow.showAsDropDown(anchor, xOff, yOff)
        root.post { alignArrow(anchor) }
        if (builder.balloonAnimation == BalloonAnimation.OVERSHOOT) {
            root.scaleX = 0f
            root.scaleY = 0f
            root.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(OvershootInterpolator()).start()
        }
    }

    fun dismiss() {
        if (isShowing) bodyWindow.dismiss()
    }

    /** ALIGN_ANCHOR: the arrow points at the anchor's centre, kept inside the rounded body. */
    private fun alignArrow(anchor: View) {
        val anchorAt = IntArray(2).also { anchor.getLocationOnScreen(it) }
        val rootAt = IntArray(2).also { root.getLocationOnScreen(it) }
        val inset = (builder.cornerRadius * density).toInt()
        val max = (card.width - arrowWidth - inset).coerceAtLeast(inset)
        val x = anchorAt[0] + anchor.width / 2 - rootAt[0] - arrowWidth / 2
        arrow.translationX = x.coerceIn(inset, max).toFloat()
    }

    private fun dp(value: Float): Int = (value * density).toInt()

    class Builder(private val context: Context) {
        internal var layout: Int = 0
        internal var arrowConstraints: ArrowConstraints = ArrowConstraints.ALIGN_ANCHOR
        internal var arrowOrientation: ArrowOrientation = ArrowOrientation.BOTTOM
        internal var marginTop: Int = 0
        internal var marginBottom: Int = 0
        internal var cornerRadius: Float = 5f
        // Kept as given: the overlay shows only with a visible-overlay flag, text gravity only for text balloons.
        internal var overlayPadding: Float = 0f
        internal var overlayColor: Int = Color.TRANSPARENT
        internal var backgroundColor: Int = Color.BLACK
        internal var balloonAnimation: BalloonAnimation? = null
        internal var height: Int = BalloonSizeSpec.WRAP
        internal var padding: Int = 0
        internal var textGravity: Int = 0
        internal var lifecycleOwner: LifecycleOwner? = null

        fun setLayout(value: Int): Builder = apply { layout = value }
        fun setArrowConstraints(value: ArrowConstraints): Builder = apply { arrowConstraints = value }
        fun setArrowOrientation(value: ArrowOrientation): Builder = apply { arrowOrientation = value }
        fun setMarginTop(value: Int): Builder = apply { marginTop = value }
        fun setMarginBottom(value: Int): Builder = apply { marginBottom = value }
        fun setCornerRadius(value: Float): Builder = apply { cornerRadius = value }
        fun setOverlayPadding(value: Float): Builder = apply { overlayPadding = value }
        fun setOverlayColor(value: Int): Builder = apply { overlayColor = value }
        fun setBackgroundColor(value: Int): Builder = apply { backgroundColor = value }
        fun setBalloonAnimation(value: BalloonAnimation): Builder = apply { balloonAnimation = value }
        fun setHeight(value: Int): Builder = apply { height = value }
        fun setPadding(value: Int): Builder = apply { padding = value }
        fun setTextGravity(value: Int): Builder = apply { textGravity = value }
        fun setLifecycleOwner(value: LifecycleOwner): Builder = apply { lifecycleOwner = value }
        fun build(): Balloon = Balloon(context, this)
    }
}

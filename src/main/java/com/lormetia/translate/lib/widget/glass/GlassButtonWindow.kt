/*
 * The same glass button built on a plain CardView instead of a MaterialCardView. The layout is
 * inflated into the card, and the background setters and the click, touch, size and measure
 * callbacks go through the IGlassButtonImpl methods.
 */
package com.lormetia.translate.lib.widget.glass

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.cardview.widget.CardView
import unnamed.GlassButtonBinding
import unnamed.drawableFromRes
import unnamed.layoutInflater

/**
 * Description: CardView实现
 */
internal class GlassButtonWindow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), IGlassButtonImpl {
    override val binding = GlassButtonBinding.inflate(context.layoutInflater, this, true)
    override val root: CardView = this
    override var builder = IGlassButtonImpl.Builder()

    init {
        // Runs after binding, root and builder are assigned, because Kotlin initializes them in
        // declaration order.
        initAttrs(context, attrs)
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        background?.run { background(this) }
    }

    override fun setBackgroundColor(color: Int) {
        backgroundColor(color)
    }

    override fun setBackgroundResource(resId: Int) {
        drawableFromRes(resId)?.run { background(this) }
    }

    override fun performClick(): Boolean {
        // The click animation starts before any click listener runs through super.performClick.
        performClickAnim()
        return super.performClick()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every touch event reaches dispatchTouch first, whatever the children do with it
        // afterwards.
        dispatchTouch(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = onSizeChanged(h)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs from onMeasureParams replace the incoming ones before the card
        // measures itself.
        val (w, h) = onMeasureParams(widthMeasureSpec, heightMeasureSpec, isInEditMode)
        super.onMeasure(w, h)
    }
}

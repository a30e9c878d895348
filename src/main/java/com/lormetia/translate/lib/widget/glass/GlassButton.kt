/*
 * A Material card that holds the glass button layout and passes its background setters and its
 * click, touch, size and measure callbacks to the shared IGlassButtonImpl methods, which work
 * through binding, root and builder. Kotlin runs property initializers and init blocks in
 * declaration order, so these three properties are set before initAttrs reads the XML attributes.
 */
package com.lormetia.translate.lib.widget.glass

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.cardview.widget.CardView
import com.google.android.material.card.MaterialCardView
import unnamed.GlassButtonBinding
import unnamed.drawableFromRes
import unnamed.layoutInflater

/**
 * Description: 默认的Button实现类
 */
internal class GlassButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr), IGlassButtonImpl {

    override val binding = GlassButtonBinding.inflate(context.layoutInflater, this, true)
    override val root: CardView = this
    override var builder = IGlassButtonImpl.Builder()

    init {
        initAttrs(context, attrs)
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        // A null drawable is ignored, so the current background stays.
        background?.run { background(this) }
    }

    override fun setBackgroundColor(color: Int) {
        backgroundColor(color)
    }

    override fun setBackgroundResource(resId: Int) {
        // If the resource id does not resolve to a drawable, nothing changes.
        drawableFromRes(resId)?.run { background(this) }
    }

    override fun performClick(): Boolean {
        performClickAnim()
        return super.performClick()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        dispatchTouch(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Only the new height is passed on; the width and the old size are dropped.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = onSizeChanged(h)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val (w, h) = onMeasureParams(widthMeasureSpec, heightMeasureSpec, isInEditMode)
        super.onMeasure(w, h)
    }
}

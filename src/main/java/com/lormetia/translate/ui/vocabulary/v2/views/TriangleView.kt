/*
 * Draws a filled triangle that fills the view's measured bounds, with its apex at the middle of
 * the side it points toward: start, top, end or bottom. The colour and direction come from the
 * TriangleView styleable in the constructor, or from the setters later. Neither setter invalidates
 * the view, so a change shows only on the next draw.
 */
package com.lormetia.translate.ui.vocabulary.v2.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import unnamed.Styleables

/**
 * 三角形
 */
@Keep
class TriangleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val START: Int = 0
        const val TOP: Int = 1
        const val END: Int = 2
        const val BOTTOM: Int = 3
    }

    /**
     * The grey fallback used when the XML colour attribute is absent.
     */
    private var color = Color.parseColor("#AAAAAA")
    private var direction = START

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.TriangleView, defStyleAttr, 0
        )

        // attribute indices within the TriangleView styleable: 1 = direction, 0 = color
        direction = typedArray.getInt(1, START)
        color = typedArray.getColor(0, color)

        typedArray.recycle()
    }

    public override fun dispatchDraw(canvas: Canvas) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val paint = Paint()
        paint.setAntiAlias(true)
        paint.setColor(color)
        paint.setStyle(Paint.Style.FILL)
        // DST_OVER puts the triangle beneath pixels already drawn in the layer, such as the view's
        // own background. Children are drawn afterwards by super.dispatchDraw.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OVER))
        paint.setPathEffect(CornerPathEffect(0f))

        val width: Float = measuredWidth.toFloat()
        val height: Float = measuredHeight.toFloat()

        /* 三角形 */
        val path: Path = Path()
        // A direction outside 0..3 matches no branch. The path then stays empty and nothing is
        // drawn. XML values are not reduced modulo 4.
        when (direction) {
            START -> {
                path.moveTo(0f, height / 2)
                path.lineTo(width, 0f)
                path.lineTo(width, height)
            }

            TOP -> {
                path.moveTo(0f, height)
                path.lineTo(width / 2, 0f)
                path.lineTo(width, height)
            }

            END -> {
                path.moveTo(0f, 0f)
                path.lineTo(width, height / 2)
                path.lineTo(0f, height)
            }

            BOTTOM -> {
                path.moveTo(0f, 0f)
                path.lineTo(width, 0f)
                path.lineTo(width / 2, height)
            }
        }
        path.close()
        canvas.drawPath(path, paint)

        super.dispatchDraw(canvas)
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setDirection(direction: Int) {
        // Reduces the value modulo 4, so 6 becomes 2 (END). A negative value such as -1 stays -1
        // and draws no triangle.
        this.direction = direction % 4
    }
}

/*
 * Draws a progress ring from a value of 0 to 100. The styled attributes set both paints' colours
 * and one stroke width that the paints share, and every assignment to progress clamps the value
 * and asks for a redraw. onDraw then fits one oval inside the padding, shrunk by half the stroke,
 * and draws the full background circle with the progress sweep over it.
 */
package com.lormetia.translate.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lormetia.translatf.R

/**
 * A ring: the background circle, and over it the progress arc (0 to 100) drawn clockwise from the
 * top. Colours, progress and stroke width come from the cpv_ attributes.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    /**
     * Out-of-range values are clamped, not rejected: 150 becomes 100 and -5 becomes 0. The
     * assignment in init goes through this setter too, so an attribute value of 120 also ends at
     * 100.
     */
    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    /** Sets the arc to [fraction] of the ring, 0 to 1 (0.5 draws half). */
    fun updateProgress(fraction: Float) {
        // The cast truncates toward zero: 0.337 gives 33, and 1.5 gives 150, which the setter then
        // clamps to 100.
        progress = (fraction * 100).toInt()
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyleAttr, 0)
        bgPaint.color = a.getColor(R.styleable.CircleProgressView_cpv_bgCircleColor, Color.LTGRAY)
        progressPaint.color = a.getColor(R.styleable.CircleProgressView_cpv_progressCircleColor, Color.BLUE)
        val stroke = a.getDimension(R.styleable.CircleProgressView_cpv_strokeWidth, 4 * resources.displayMetrics.density)
        bgPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        progress = a.getInt(R.styleable.CircleProgressView_cpv_progress, 0)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half of a stroke lies outside its path, so the oval is pulled in by half the stroke on
        // every side to keep the ring from being clipped. With a 4px stroke on a 100px square and
        // no padding, the oval spans 2 to 98.
        val inset = bgPaint.strokeWidth / 2
        oval.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawArc(oval, 0f, 360f, false, bgPaint)
        // -90 degrees is twelve o'clock, and the sweep runs clockwise. Progress 25 sweeps 90
        // degrees and ends at three o'clock.
        canvas.drawArc(oval, -90f, 360f * progress / 100, false, progressPaint)
    }
}

/*
 * Draws a ring progress indicator: a full oval track in the background paint, then an arc in the
 * progress color. The arc starts at the top and sweeps clockwise in proportion to progress out of
 * 100. Colors, stroke width and initial progress come from the view's attributes, with fallback
 * defaults. Each setter updates the matching paint and invalidates, so changes appear on the next
 * draw. Only the attribute-set constructor exists, so the view is created with an AttributeSet, as
 * when inflated from XML.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import unnamed.ColorResources
import unnamed.ContextColors
import unnamed.Styleable

class CircularProgressBar : View {

    private var progress: Int = 0
    private var progressColor: Int = 0
    private var backgroundColor: Int = 0
    /**
     * Pixel value; getDimension returns the attribute already converted to pixels.
     */
    private var strokeWidth: Float = 16f

    private var backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rectF = RectF()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, Styleable.CircularProgressBar, 0, 0)
        try {
            progressColor = typedArray.getColor(Styleable.CircularProgressBar_progressColor, ContextColors.getColor(context, ColorResources.color_download_progress_bg))
            backgroundColor = typedArray.getColor(Styleable.CircularProgressBar_backgroundColor, ContextColors.getColor(context, ColorResources.color_download_progress_track_bg))
            progress = typedArray.getInt(Styleable.CircularProgressBar_progress, 0)
            strokeWidth = typedArray.getDimension(Styleable.CircularProgressBar_strokeWidth, 16f)
        } finally {
            typedArray.recycle()
        }

        backgroundPaint.color = backgroundColor
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidth
        backgroundPaint.strokeCap = Paint.Cap.ROUND

        progressPaint.color = progressColor
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = strokeWidth
        progressPaint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val offset = strokeWidth / 2
        // Insets by half the stroke so the stroke stays inside the view; a 16px stroke in a
        // 200x200 view gives the rectangle 8,8 to 192,192.
        rectF[offset, offset, this.width - offset] = this.height - offset

        canvas.drawOval(rectF, backgroundPaint)
        // Progress 25 gives 90 degrees; starting at -90 puts the arc's origin at 12 o'clock.
        // Progress is not clamped, and drawArc draws the full oval once the sweep reaches 360.
        val sweepAngle = progress.toFloat() * 1.0f / 100.0f * 360.0f
        canvas.drawArc(rectF, -90.0f, sweepAngle, false, progressPaint)
    }

    fun setProgress(progress: Int) {
        // Skips invalidation when the value is unchanged, so frequent identical updates do not
        // trigger redraws.
        if (this.progress == progress) return
        this.progress = progress
        invalidate()
    }

    fun setProgressColor(progressColor: Int) {
        this.progressColor = progressColor
        progressPaint.color = progressColor
        invalidate()
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        backgroundPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
        invalidate()
    }

    fun setTrackColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        backgroundPaint.color = backgroundColor
        invalidate()
    }
}

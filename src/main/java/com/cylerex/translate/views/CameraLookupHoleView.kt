/*
 * Draws a dimmed overlay with a rounded-rectangle window that is centred horizontally, placed at
 * the top padding, and outlined with a stroke. The overlay and the window fill are drawn into an
 * offscreen layer so that the SRC_OUT fill removes only the overlay inside the window. The stroke
 * is drawn after the layer is restored.
 */
package com.cylerex.translate.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.lormetia.translate.lib.ext.dpToPx
import unnamed.CameraIds

class CameraLookupHoleView : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Read lazily from dimension resources on first draw. The corner radius is 16dp.
     */
    private val HOLE_WIDTH: Float by lazy { resources.getDimension(CameraIds.camera_lookup_width) }
    private val HOLE_HEIGHT: Float by lazy { resources.getDimension(CameraIds.camera_lookup_height) }
    private val HOLE_RADIUS by lazy { dpToPx(16f) }

    private val holeStrokePaint = Paint().apply {
        color = Color.parseColor("#80FFFFFF")
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(2f)
        isAntiAlias = true
    }

    private val holeFillPaint = Paint().apply {
        color = Color.parseColor("#33FFFFFF")
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        isAntiAlias = true
    }

    private val bgPaint = Paint().apply {
        color = Color.parseColor("#4C000000")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The layer limits the xfermode to the overlay drawn here, so content already on the
        // canvas under this view is not cut out.
        val layerId = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)
        // For example, with a width of 1080 and HOLE_WIDTH of 600, the window spans from 240 to
        // 840.
        val left = (width - HOLE_WIDTH) / 2
        val top = paddingTop.toFloat()
        val right = left + HOLE_WIDTH
        val bottom = top + HOLE_HEIGHT
        // SRC_OUT discards the overlay inside the rect and keeps the fill colour scaled by the
        // inverse of the overlay's alpha.
        canvas.drawRoundRect(left, top, right, bottom, HOLE_RADIUS, HOLE_RADIUS, holeFillPaint)
        canvas.restoreToCount(layerId)
        // Drawn outside the layer so the outline is not affected by the xfermode and sits on top
        // of the window.
        canvas.drawRoundRect(left, top, right, bottom, HOLE_RADIUS, HOLE_RADIUS, holeStrokePaint)
    }
}

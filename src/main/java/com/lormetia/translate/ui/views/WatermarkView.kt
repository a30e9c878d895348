/*
 * Draws a text watermark repeatedly down one horizontally centred column, each copy rotated by a
 * configurable angle. Text, colour, angle, spacing and text size come from XML attributes, with
 * the field values as defaults, and are pushed into the shared paint once at construction.
 * onMeasure sizes the width to the rotated text's bounding box plus padding and takes the height
 * from the parent's spec, and onDraw steps down that height one bounding box plus spacing at a
 * time.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import unnamed.R
import unnamed.parseColor

class WatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var watermarkText: String = "Hi Translate"
    private var watermarkColor: Int = "#cccccc".parseColor()
    private var watermarkAngle: Float = -45f
    private var watermarkSpacing: Float = 50f
    private var watermarkTextSize: Float = 30f

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.WatermarkView,
            0, 0
        ).apply {
            // The finally block makes sure the typed array is recycled even if reading an
            // attribute throws.
            try {
                watermarkText =
                    getString(R.styleable.WatermarkView_watermarkText) ?: watermarkText
                watermarkColor =
                    getColor(R.styleable.WatermarkView_watermarkColor, watermarkColor)
                watermarkAngle = getFloat(R.styleable.WatermarkView_watermarkAngle, watermarkAngle)
                // getDimension converts XML values to pixels, but the fallback 50 and 30 are used
                // as raw pixels.
                watermarkSpacing =
                    getDimension(R.styleable.WatermarkView_watermarkSpacing, watermarkSpacing)
                watermarkTextSize =
                    getDimension(R.styleable.WatermarkView_watermarkTextSize, watermarkTextSize)
            } finally {
                recycle()
            }
            paint.color = watermarkColor
            paint.textSize = watermarkTextSize
        }
    }

    override fun onDraw(canvas: Canvas) {
        val textWidth = paint.measureText(watermarkText)
        val textHeight = paint.fontMetrics.descent - paint.fontMetrics.ascent
        val angleRadians = Math.toRadians(watermarkAngle.toDouble())

        // Bounding box of the rotated text: at -45° a 100×20 text gives 70.7 + 14.1 ≈ 84.9 in both
        // width and height.
        val rotatedTextWidth =
            (abs(textWidth * cos(angleRadians)) + abs(textHeight * sin(angleRadians))).toFloat()
        val rotatedTextHeight =
            (abs(textWidth * sin(angleRadians)) + abs(textHeight * cos(angleRadians))).toFloat()

        val xStart = (width - rotatedTextWidth) / 2
        // The first row is centred half a box below the top padding, and rows continue while their
        // centre is above the bottom padding, e.g. 84.9 + 50 = 134.9 px apart with the defaults.
        var y = paddingTop + rotatedTextHeight / 2
        while (y < height - paddingBottom) {
            canvas.save()
            canvas.translate(xStart + rotatedTextWidth / 2, y)
            canvas.rotate(watermarkAngle)
            // After rotating about the row centre, the text is shifted left by half its width so
            // it is centred horizontally on that point.
            canvas.drawText(
                watermarkText,
                -textWidth / 2,
                textHeight / 2,
                paint
            )
            canvas.restore()

            y += rotatedTextHeight + watermarkSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textWidth = paint.measureText(watermarkText).toInt()
        val textHeight = (paint.fontMetrics.descent - paint.fontMetrics.ascent).toInt()
        val rotatedTextWidth =
            (textWidth * abs(cos(Math.toRadians(watermarkAngle.toDouble()))) +
                    textHeight * abs(
                (sin(
                    Math.toRadians(
                        watermarkAngle.toDouble()
                    )
                ))
            )).toInt()
        val desiredWidth = rotatedTextWidth + paddingLeft + paddingRight
        // The desired height is the spec's own size, so resolveSize simply returns it under
        // EXACTLY and AT_MOST.
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }
}

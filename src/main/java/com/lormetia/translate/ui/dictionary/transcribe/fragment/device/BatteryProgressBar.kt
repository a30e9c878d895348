/*
 * Draws a horizontal rounded bar whose filled length is the progress percentage of the view's
 * width. The color and corner radius are read from XML attributes once, at construction. Setting
 * progress triggers a redraw, and onDraw rebuilds the shader and the rectangle on every pass using
 * the shared paint and rectF.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.device

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.translate.ui.tool.logInfo

import unnamed.R

class BatteryProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private var progressBarColor: Int = Color.GREEN // 进度条颜色
    private var cornerRadius: Float = 0f
    private val rectF = RectF() // 用于圆角矩形的绘制
    private var visibility: Int = getVisibility()

    /**
     * Every assignment is logged, but only a changed value is stored and invalidates the view, so
     * assigning the same value again causes no redraw.
     */
    var progress = 0
        set(value) {
            "progress======$value".logInfo()
            if (value != field) {
                field = value
                invalidate()
            }
        }

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.BatteryProgressBar, 0, 0)
        try {
            // If the attribute is absent, the color falls back to blue, replacing the green field
            // default.
            progressBarColor = typedArray.getColor(
                R.styleable.BatteryProgressBar_progressbar_color,
                Color.BLUE
            )
            cornerRadius = typedArray.getDimension(
                R.styleable.BatteryProgressBar_corner_radius, 0f
            )
        } finally {
            // Recycled in finally so the TypedArray is released even when reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // 计算进度条的宽度（以像素为单位）
        val progressWidth: Float = (width * (progress.toDouble() / 100)).toFloat()
        // Example: progress 40 on a 300 px wide view gives a progressWidth of 120 px, before the
        // insets below are applied.
        val endColor = progressBarColor
        val startColor = progressBarColor
        // Start and end colors are the same, so this gradient paints a single flat color across
        // the fill.
        val shader =
            LinearGradient(
                0f,
                0f,
                progressWidth,
                0f,
                startColor,
                endColor,
                Shader.TileMode.CLAMP
            )
        paint.setShader(shader)
        // 绘制进度条
        rectF.set(
            dpToPxFloat(1.5),
            dpToPxFloat(1.5),
            progressWidth - dpToPxFloat(3.5),
            height - dpToPxFloat(1.5)
        )
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        // Cleared after drawing so the shared paint carries no shader outside this pass.
        paint.shader = null
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        this.visibility = visibility
    }
}

/*
 * Draws a rounded-rectangle outline with a horizontal linear-gradient stroke behind a
 * ConstraintLayout's children, optionally with a solid background under it and a gradient fill
 * when isSelectLight is set. init reads the geometry and colors from XML attributes. onSizeChanged
 * then insets the rectangle and rebuilds the shader for the new width, and onDraw paints from that
 * cached state. When gradientType is 0 the view also follows the shared overlay style: on attach
 * it registers a StyleListener with FloatOverlayStyleNotifier and loads saved color, size and
 * opacity on a main-thread coroutine, and on detach it unregisters and cancels that work. Public
 * setters change colors, corner radius or selection and then invalidate.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.utils.HiSPUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import unnamed.ColorResources
import unnamed.ContextColors
import unnamed.FloatOverlayStyleNotifier
import unnamed.Logger
import unnamed.StyleableResources

class GradientRoundSquare @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val paintBackgroundColor = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    private val rectF = RectF()
    private var gradient: LinearGradient? = null
    /**
     * strokeWidth and radius are pixel values passed straight to drawing; the defaults 4 and 16
     * match the fallbacks init uses when the XML attributes are absent.
     */
    private var strokeWidth = 4f
    private var radius = 4f * 4f
    private var borderAlpha = 1f
    private var startColor = ContextColors.getColor(context, ColorResources.color_BD84F2)
    private var middleColor = ContextColors.getColor(context, ColorResources.color_668BFE)
    private var endColor = ContextColors.getColor(context, ColorResources.color_48C9FF)
    /**
     * changeColor picks from this list for types 1 to 8 at index colorType - 1, so type 1 maps to
     * the first entry and type 8 to the last. Each entry becomes one flat color for all three
     * gradient stops.
     */
    private val colorChangeResList = listOf(

        ColorResources.color_0066ff,

        ColorResources.color_29C0FF,

        ColorResources.color_FFA9F8,

        ColorResources.color_FD9061,

        ColorResources.color_54DDA7,

        ColorResources.color_9370FB,

        ColorResources.color_09090B,

        ColorResources.color_FFFFFF,
    )
    private var mScope: CoroutineScope? = null
    /**
     * Lazy creation means the instance added in onAttachedToWindow is the same object removed in
     * onDetachedFromWindow.
     */
    private val mOnFloatOverlayStyleListener by lazy {
        StyleListener(this)
    }

    private var backgroundColor: Int? = null
    private var gradientType: Int? = null
    private var isSelectLight: Boolean = false

    init {
        // ViewGroups skip onDraw by default, so without this call the border would never be
        // painted.
        this@GradientRoundSquare.setWillNotDraw(false)
        context.theme.obtainStyledAttributes(attrs, StyleableResources.GradientRoundSquare, 0, 0).apply {
            if (hasValue(StyleableResources.GradientRoundSquare_backgroundColor)) {
                backgroundColor = getColor(
                    StyleableResources.GradientRoundSquare_backgroundColor,
                    ContextColors.getColor(context, ColorResources.transparent)
                )
            }
            gradientType = getInt(StyleableResources.GradientRoundSquare_gradientType, 0)
            strokeWidth = getDimension(StyleableResources.GradientRoundSquare_strokeWidth, 4f)
            radius = getDimension(StyleableResources.GradientRoundSquare_radius, 4f * 4f)
            borderAlpha = getFloat(StyleableResources.GradientRoundSquare_borderAlpha, 1F)
            startColor = getColor(StyleableResources.GradientRoundSquare_startColor, startColor)
            middleColor = getColor(StyleableResources.GradientRoundSquare_middleColor, middleColor)
            endColor = getColor(StyleableResources.GradientRoundSquare_endColor, endColor)
            isSelectLight = getBoolean(StyleableResources.GradientRoundSquare_isSelectLight, false)
            // For gradientType 0 the strokeWidth attribute is replaced by the default colors (type
            // 9) and size type 2, which the saved preferences overwrite again on attach. Every
            // other type uses the XML stroke width as is.
            if (gradientType != 0) {
                paint.strokeWidth = strokeWidth
            } else {
                changeColor(9)
                changeSize(2)
            }
            // changeOpacity(100) forces borderAlpha to 1, so only gradientType 2 keeps the
            // borderAlpha attribute; for example 0.5 gives paint alpha 127.
            if (gradientType != 2) {
                changeOpacity(100)
            } else {
                paint.alpha = (255 * borderAlpha).toInt()
            }
            Logger.log(
                TAG,
                "init attrs radius:$radius, strokeWidth:$strokeWidth, borderAlpha:$borderAlpha"
            )
            recycle()
        }
    }

    /**
     * The gradient runs along x from 0 to the current width. Types 0 and 2 spread three colors
     * evenly; the others hold the middle color until 70%, reach the end color at 90% and return to
     * the start color at the right edge. Because it depends on width, it is rebuilt in
     * onSizeChanged and after color changes.
     */
    internal fun buildGradient() {
        gradient = if(gradientType == 0 || gradientType == 2) {
            LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                intArrayOf(startColor, middleColor, endColor),
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP,

                )
        } else {
            LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                intArrayOf(startColor, middleColor, endColor, startColor),
                floatArrayOf(0f, 0.7f, 0.9f, 1f),
                Shader.TileMode.CLAMP
            )
        }.also {
            paint.shader = it
        }
    }

    /**
     * Insets by half the stroke so a stroke centred on the rectangle edge stays inside the view.
     * For example, strokeWidth 4 and width 100 give left 2 and right 98.
     */
    internal fun buildRect(width: Int, height: Int) {
        val padding = strokeWidth / 2
        rectF.set(
            padding, padding, width - padding, height - padding
        )
    }

    /**
     * Only stores colors; callers must call buildGradient for the shader to change. Values outside
     * 1 to 12 leave the colors unchanged, and 10, 11 and 12 all give the same three colors.
     */
    internal fun changeColor(colorType: Int) {
        if(colorType == 9) {
            startColor = ContextColors.getColor(context, ColorResources.color_BD84F2)
            middleColor = ContextColors.getColor(context, ColorResources.color_668BFE)
            endColor = ContextColors.getColor(context, ColorResources.color_48C9FF)
        } else if (colorType in 1..8) {
            val color = ContextColors.getColor(context, colorChangeResList[colorType-1])
            Logger.log(TAG, "get colorChangeList[colorType - 1]:$colorType")
            startColor = color
            middleColor = color
            endColor = color
        } else if (colorType in 10..12) {
            startColor = ContextColors.getColor(context, ColorResources.color_FFE28A_real)
            middleColor = ContextColors.getColor(context, ColorResources.color_FFD345_real)
            endColor = ContextColors.getColor(context, ColorResources.color_FFC500_real)
        }
    }

    /**
     * Maps 0 to 100 onto 0 to 1; for example 50 gives 0.5 and paint alpha 127. An out-of-range
     * value keeps the previous borderAlpha but still reapplies it to the paint.
     */
    internal fun changeOpacity(opacity: Int) {
        if (opacity in 0..100) {
            this.borderAlpha = (opacity / 100f)
        }
        paint.alpha = (255 * this.borderAlpha).toInt()
    }

    /**
     * Types 1 to 3 pass 2, 3 or 4 to dpToPxFloat; other values keep the current width. Callers
     * must rebuild the rectangle, because its inset depends on the stroke width.
     */
    internal fun changeSize(sizeType: Int) {
        if (sizeType in 1..3) {
            this.strokeWidth = dpToPxFloat((sizeType + 1))
        }
        paint.strokeWidth = this.strokeWidth
    }

    /**
     * The fallbacks 9, 2 and 100 match the defaults applied in init. All three values are applied
     * before the rectangle and gradient are rebuilt from the current size, because both depend on
     * them.
     */
    private suspend fun loadPreferencesAsync() {
        val loadedColorType = HiSPUtil.instance.getIntSuspend("SP_FLOAT_OVERLAY_STYLE_COLOR", 9)
        val loadedSizeType = HiSPUtil.instance.getIntSuspend("SP_FLOAT_OVERLAY_STYLE_SIZE", 2)
        val opacityType = HiSPUtil.instance.getIntSuspend("SP_KEY_FLOAT_OVERLAY_STYLE_OPACITY", 100)
        Logger.log(
            TAG,
            "loadPreferencesAsync loadedColorType:$loadedColorType, loadedSizeType:$loadedSizeType, loadedOpacityType:$opacityType"
        )

        changeColor(loadedColorType)
        changeSize(loadedSizeType)
        changeOpacity(opacityType)

        buildRect(width, height)
        buildGradient()
        invalidate()
        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (gradientType == 0) {
            FloatOverlayStyleNotifier.addListener(mOnFloatOverlayStyleListener)
            Logger.log(TAG, "onAttachedToWindow")
            // MainScope runs on the main dispatcher, so the view changes in loadPreferencesAsync
            // happen on the UI thread. The scope is kept so onDetachedFromWindow can cancel a load
            // that is still running.
            mScope = MainScope()
            mScope?.launch {
                Logger.log(TAG, "onAttachedToWindow launch")
                loadPreferencesAsync()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (gradientType == 0) {
            FloatOverlayStyleNotifier.removeListener(mOnFloatOverlayStyleListener)
        }
        // For types other than 0 no scope was created, so mScope is null and this line does
        // nothing.
        mScope?.cancel()
        mScope = null
    }

    override fun onDraw(canvas: Canvas) {
        Logger.log(TAG, "onDraw radius:$radius ${measuredWidth},${measuredHeight}rectF:$rectF")
        // The background is filled and then stroked at the border width, so it covers the whole
        // rounded shape before the gradient border is drawn on top of it.
        backgroundColor?.let {
            paintBackgroundColor.color = it
            paintBackgroundColor.style = Paint.Style.FILL
            canvas.drawRoundRect(rectF, radius, radius, paintBackgroundColor)

            paintBackgroundColor.style = Paint.Style.STROKE
            paintBackgroundColor.strokeWidth = strokeWidth
            canvas.drawRoundRect(rectF, radius, radius, paintBackgroundColor)
        }
        // Alpha is set again in each branch because the selected branch leaves the paint at 255.
        // The fill uses borderAlpha while the outline stays fully opaque.
        if (isSelectLight) {
            paint.alpha = (255 * borderAlpha).toInt()
            paint.style = Paint.Style.FILL
            canvas.drawRoundRect(
                rectF,
                radius, radius, paint
            )
            paint.alpha = 255
            paint.style = Paint.Style.STROKE
            canvas.drawRoundRect(
                rectF,
                radius, radius, paint
            )
        } else {
            paint.alpha = (255 * borderAlpha).toInt()
            paint.style = Paint.Style.STROKE
            canvas.drawRoundRect(
                rectF,
                radius, radius, paint
            )
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        Logger.log(TAG, "onLayout")
        super.onLayout(changed, left, top, right, bottom)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger.log(TAG, "onMeasure")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    /**
     * The rectangle and shader both come from the view size, so they are rebuilt here before the
     * next draw.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Logger.log(TAG, "onSizeChanged $w,${h} $oldw,${oldh}")
        super.onSizeChanged(w, h, oldw, oldh)
        buildRect(w, h)
        buildGradient()
    }

    /**
     * For gradientType 0, a later style callback or preference load can overwrite colors set here.
     */
    fun setColor(@ColorInt color: Int) {
        setColors(color, color, color)
    }

    fun setColors(
        @ColorInt startColor: Int,
        @ColorInt middleColor: Int,
        @ColorInt endColor: Int
    ) {
        this.startColor = startColor
        this.middleColor = middleColor
        this.endColor = endColor
        buildGradient()
        invalidate()
    }

    /**
     * The radius is read only in onDraw, so a redraw is enough and nothing needs rebuilding.
     */
    fun setConner(
        radius: Float
    ) {
        this.radius = radius
        invalidate()
    }

    fun updateSelectLight(isSelectLight: Boolean) {
        this.isSelectLight = isSelectLight
        invalidate()
    }

    companion object {
        private const val TAG = "GradientRoundSquare"
    }
}

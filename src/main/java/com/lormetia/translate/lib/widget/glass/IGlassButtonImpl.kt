/*
 * Backs a pill-shaped card button with an image and a text label, holding every setting in a
 * mutable Builder and pushing each change onto the bound child views as it is set. initAttrs reads
 * XML attributes into the Builder and then calls applyBuilder, which replays the stored values
 * through the same chainable setters. During layout, onMeasureParams snaps the height to the
 * nearest preset size and stores that preset, and onSizeChanged later reads it for corner radius
 * and elevation. Touch events drive pressStyle and unPressStyle, with the release deferred so the
 * pressed look lasts at least 100 ms.
 */
package com.lormetia.translate.lib.widget.glass

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.lormetia.translate.lib.ext.dpToPx
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.findFragmentActivity
import com.lormetia.translate.lib.ext.getViewScaleX
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.lib.ext.longOrZero
import com.lormetia.translate.lib.ext.spToPxInt
import com.lormetia.translate.lib.ext.withVisibility
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.max
import unnamed.GlassButtonBinding
import unnamed.ScaleAnimator
import unnamed.ShapeConfig
import unnamed.Styleable
import unnamed.asHexColors
import unnamed.getColorRes
import unnamed.getDrawableRes
import unnamed.getStringRes

/**
 * Both binding and builder are nullable and are reached only through safe calls, so with either
 * one null the setters change nothing but still return this for chaining.
 */
internal interface IGlassButtonImpl {
    val binding: GlassButtonBinding?
    val builder: Builder?

    val root: CardView

    /**
     * The fields default to -1f where -1f means "not set": a minWidth of -1f is clamped to 0, a
     * customElevationSize of -1f falls back to the stored shape config, and a pressScale below
     * zero turns the press animation off.
     */
    data class Builder(
        var freeHeight: Boolean = false,
        var minWidth: Float = -1f,
        var shapeConfig: ShapeConfig? = null,
        var shapeStyle: Int = 0,
        var customElevationSize: Float = -1f,
        var background: Drawable? = null,
        var contentPaddingStart: Float = dpToPx(16f),
        var contentPaddingEnd: Float = dpToPx(16f),
        var text: String? = null,
        var textSize: Float = spToPxInt(16).toFloat(),
        var textMinSize: Float = -1f,
        var textMaxSize: Float = -1f,
        var textStep: Float = spToPxInt(1).toFloat(),
        var textColor: Int = Color.BLACK,
        var fontStyle: Int = 0,
        var supportMarquee: Boolean = false,
        var image: Drawable? = null,
        var imageSize: Float = dpToPx(18f),
        var imagePadding: Float = 0f,
        var imageTint: Int = 0,
        var pressScale: Float = -1f,
        var backgroundPress: Drawable? = null,
        var hasPressCover: Boolean = false,
        var pressCoverMargin: Float = 0f,
        var pressStyleApplyPerformClick: Boolean = true,
        var glassPressRippleColor: Int = 0,
        var pressFeedbackEnable: Boolean = false,
        var pressTime: Long = 0,
        val vibrator: VibratorTool = VibratorTool(),
    )

    fun background(drawable: Drawable?): IGlassButtonImpl {
        builder?.background = drawable
        /**
         * The view reads the value back from the builder, so with a null builder the background
         * view is cleared to null instead of taking the drawable.
         */
        binding?.backgroundView?.background = builder?.background
        return this
    }

    fun backgroundColor(@ColorInt color: Int): IGlassButtonImpl {
        background(ColorDrawable(color))
        return this
    }

    fun backgroundRes(@DrawableRes res: Int): IGlassButtonImpl {
        background(getDrawableRes(res))
        return this
    }

    /**
     * Image and text swap margins by visibility: the image takes the start margin and the text the
     * end margin, while each gone-margin takes over that padding when the other view is GONE.
     * runCatching skips a view whose params are not ConstraintLayout params instead of throwing.
     */
    fun contentPadding(start: Float, end: Float): IGlassButtonImpl {
        builder?.contentPaddingStart = start
        builder?.contentPaddingEnd = end
        binding?.imageView?.run {
            runCatching {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = start.toInt()
                params.goneEndMargin = end.toInt()
                layoutParams = params
            }
        }
        binding?.textView?.run {
            runCatching {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.goneStartMargin = start.toInt()
                params.marginEnd = end.toInt()
                layoutParams = params
            }
        }
        return this
    }

    /**
     * The radius is half the height, so the corners form full semicircles. With no stored
     * background the elevation is 0; otherwise a custom size wins, and -1f falls back to the shape
     * config's elevation, or to 6 dp when no config has been stored yet.
     */
    fun onSizeChanged(heightWithPadding: Int) {
        root.radius = heightWithPadding / 2f
        if (builder?.background == null) {
            applyElevation(0f)
        } else {
            if (builder?.customElevationSize == -1f) {
                applyElevation(builder?.shapeConfig?.elevation ?: dpToPx(6f))
            } else {
                applyElevation(builder?.customElevationSize ?: dpToPx(6f))
            }
        }
    }

    fun onMeasureParams(widthMeasureSpec: Int, heightMeasureSpec: Int, toFindFractionToHeight: Boolean): Pair<Int, Int> {
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // The nearest preset is looked up for any height mode and stored in shapeConfig, even when
        // the method then returns the specs unchanged.
        val heightShape = closestFixedHeight(View.MeasureSpec.getSize(heightMeasureSpec))
        builder?.shapeConfig = heightShape
        // freeHeight, or a caller passing toFindFractionToHeight, skips the snapping, so the
        // original specs pass through untouched.
        if (builder?.freeHeight == true || toFindFractionToHeight) {
            return widthMeasureSpec to heightMeasureSpec
        }
        // Example: shapeStyle 0 with an EXACTLY height of 45 dp snaps to 48 dp (off by 3, against
        // 5 for 40 dp). With AT_MOST or UNSPECIFIED the first preset is used, 32 dp, or 28 dp for
        // other shape styles.
        val height = if (heightMode == View.MeasureSpec.EXACTLY) {
            heightShape.height
        } else {
            fixedHeights.first().height
        }
        val customizedHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        // shape style 1 is square: the width follows the fixed height
        val customizedWidth = if (builder?.shapeStyle == 1) {
            customizedHeight
        } else {
            widthMeasureSpec
        }
        return customizedWidth to customizedHeight
    }

    fun image(image: Drawable?): IGlassButtonImpl {
        builder?.image = image
        if (image == null) {
            binding?.imageView?.visibility = View.GONE
        } else {
            // withVisibility(true) makes the view visible before the drawable is set, which undoes
            // the GONE set on an earlier null.
            binding?.imageView?.withVisibility(true) { setImageDrawable(image) }
        }
        return this
    }

    fun imageRes(@DrawableRes imageRes: Int): IGlassButtonImpl {
        if (imageRes == 0) {
            image(null)
        } else {
            image(getDrawableRes(imageRes))
        }
        return this
    }

    /**
     * Width and height both take the same value, so the image slot is always square in pixels.
     */
    fun imageSize(imageSize: Float): IGlassButtonImpl {
        builder?.imageSize = imageSize
        binding?.imageView?.run {
            runCatching {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.height = imageSize.toInt()
                params.width = imageSize.toInt()
                layoutParams = params
            }
        }
        return this
    }

    fun imagePadding(imagePadding: Float): IGlassButtonImpl {
        builder?.imagePadding = imagePadding
        // This writes the text's marginStart, the same margin contentPadding leaves alone, so the
        // gap sits between image and text.
        binding?.textView?.run {
            runCatching {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = imagePadding.toInt()
                layoutParams = params
            }
        }
        return this
    }

    /**
     * A null color is stored as 0 in the builder.
     */
    fun imageTint(color: Int?): IGlassButtonImpl {
        builder?.imageTint = color.intOrZero()
        if (color != 0) {
            binding?.imageView?.setColorFilter(builder?.imageTint.intOrZero())
        } else {
            binding?.imageView?.colorFilter = null
        }
        return this
    }

    fun imageTintRes(@ColorRes colorRes: Int): IGlassButtonImpl {
        if (colorRes == 0) {
            imageTint(null)
        } else {
            imageTint(getColorRes(colorRes))
        }
        return this
    }

    /**
     * Vibration runs before the pressScale check, so haptic feedback works even when the visual
     * press effect is off.
     */
    fun pressStyle() {
        val time = System.currentTimeMillis()
        builder?.apply {
            if (pressFeedbackEnable) {
                vibrator.vibrate(root)
            }
            if (pressScale < 0) {
                return@apply
            }
            // The pressed background is set on the card root, not on backgroundView; unPressStyle
            // resets the root to transparent.
            if (backgroundPress != null) {
                root.background = backgroundPress
            }
            binding?.pressCover?.run {
                runCatching {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    val margin = pressCoverMargin.toInt()
                    params.setMargins(margin, margin, margin, margin)
                    layoutParams = params
                }
            }
            // Scales the card from 1 down to pressScale over 100 ms; the pressed look comes from
            // this together with the optional background and cover.
            ScaleAnimator.animateScale(root, 1f, pressScale, 100L) {
                System.currentTimeMillis()
            }
            binding?.pressCover?.isVisible = hasPressCover
        }
    }

    /**
     * Mirrors pressStyle and is skipped under the same pressScale < 0 rule.
     */
    fun unPressStyle() {
        val time = System.currentTimeMillis()
        builder?.apply {
            if (pressScale < 0) {
                return@apply
            }
            // The card background is cleared back to transparent only when a normal background is
            // stored. A null background leaves the pressed background in place.
            if (background != null) {
                root.setBackgroundColor(Color.TRANSPARENT)
            }
            // Animates from the current scale to 0.8 over 100 ms, and its callback starts a 200 ms
            // restoreScale to 1.
            ScaleAnimator.animateScale(root, root.getViewScaleX(), 0.8f, 100L) {
                ScaleAnimator.restoreScale(root, root.getViewScaleX(), 1f, 200L)
            }
            binding?.pressCover?.isVisible = false
        }
    }

    fun setShowPressCover(show: Boolean): IGlassButtonImpl {
        builder?.hasPressCover = show
        return this
    }

    fun setPressScale(scale: Float): IGlassButtonImpl {
        builder?.pressScale = scale
        return this
    }

    fun setPressBackground(drawable: Drawable?): IGlassButtonImpl {
        builder?.backgroundPress = drawable
        return this
    }

    fun setSPressStyleApplyPerformClick(supportPerformClickAnim: Boolean) : IGlassButtonImpl {
        builder?.pressStyleApplyPerformClick = supportPerformClickAnim
        return this
    }

    fun textColor(@ColorInt color: Int): IGlassButtonImpl {
        builder?.textColor = color
        binding?.textView?.setTextColor(color)
        return this
    }

    fun textSize(size: Float): IGlassButtonImpl {
        builder?.textSize = size
        binding?.textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        return this
    }

    fun fontStyle(fontStyle: Int): IGlassButtonImpl {
        builder?.fontStyle = fontStyle
        // Style codes map as 1 to sans-serif-medium, 2 to bold, and any other value to the default
        // typeface.
        val typeface = when(builder?.fontStyle) {
            1 -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
            2 -> Typeface.DEFAULT_BOLD
            else -> Typeface.DEFAULT
        }
        binding?.textView?.typeface = typeface
        return this
    }
    fun textRes(textRes:Int): IGlassButtonImpl {
        text(getStringRes(textRes))
        return this
    }

    fun text(text: String?): IGlassButtonImpl {
        builder?.text = text
        // A null text hides the label as GONE, which lets the image's gone-end margin take over
        // the end padding.
        if (text == null) {
            binding?.textView?.visibility = View.GONE
        } else {
            binding?.textView?.withVisibility(true) { this.text = text }
        }
        return this
    }

    fun textMarquee(supportMarquee: Boolean): IGlassButtonImpl {
        builder?.supportMarquee = supportMarquee
        if (supportMarquee) {
            // The label must be selected for a marquee to scroll, and a repeat limit of -1 makes
            // it loop without end; turning marquee off only switches back to end ellipsizing.
            binding?.textView?.ellipsize = TextUtils.TruncateAt.MARQUEE
            binding?.textView?.marqueeRepeatLimit = -1
            binding?.textView?.isSelected = true
        } else {
            binding?.textView?.ellipsize = TextUtils.TruncateAt.END
        }
        return this
    }

    /**
     * Hands out the raw image and text views for changes the setters do not cover; either one is
     * null when there is no binding.
     */
    fun content(block: (ImageView?, TextView?) -> Unit): IGlassButtonImpl {
        block(binding?.imageView, binding?.textView)
        return this
    }

    fun elevationSize(size: Float): IGlassButtonImpl {
        // Any negative size becomes the -1f sentinel that onSizeChanged also honours, so both
        // paths choose elevation the same way.
        val elevation = if (size < 0) -1f else size
        builder?.customElevationSize = elevation
        if (elevation == -1f) {
            applyElevation(builder?.shapeConfig?.elevation ?: dpToPx(6f))
        } else {
            applyElevation(elevation)
        }
        return this
    }

    fun freeHeight(freeHeight: Boolean): IGlassButtonImpl {
        builder?.freeHeight = freeHeight
        // The new flag is only read in onMeasureParams, so a new layout pass is needed for it to
        // take effect.
        root.requestLayout()
        return this
    }

    fun minWidth(minWidth: Float): IGlassButtonImpl {
        // Negative input, including the -1f Builder default, clamps to 0, which clears any minimum
        // width.
        val widthPx = max(minWidth, 0f)
        builder?.minWidth = widthPx
        root.minimumWidth = widthPx.toInt()
        binding?.container?.minWidth = widthPx.toInt()
        binding?.container?.minimumWidth = widthPx.toInt()
        return this
    }

    /**
     * The down time is stored in the builder so the later release can measure how long the press
     * lasted.
     */
    fun dispatchTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                builder?.pressTime = System.currentTimeMillis()
                pressStyle()
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val pressTime = builder?.pressTime.longOrZero()
                val now = System.currentTimeMillis()
                val delta = now - pressTime
                // Example: a tap released after 30 ms waits 70 ms before unPressStyle runs; a
                // press held 150 ms restores at once.
                if (delta > 100L) {
                    unPressStyle()
                } else {
                    // keep the pressed style visible for at least 100 ms
                    root.findViewTreeLifecycleOwner()?.lifecycleScope?.launchSafe(Dispatchers.Main) {
                        delay(100L - delta)
                        unPressStyle()
                    }
                }
            }
        }
    }

    /**
     * Replays the press for programmatic clicks. It needs a builder, the performClick flag, a
     * non-negative pressScale and an enclosing FragmentActivity whose lifecycle scope runs the
     * sequence.
     */
    fun performClickAnim() {
        val builder = builder ?: return
        if (!builder.pressStyleApplyPerformClick) {
            return
        }
        if (builder.pressScale < 0) {
            return
        }
        val activity = root.findFragmentActivity() ?: return
        activity.lifecycleScope.launchSafe {
            pressStyle()
            delay(100L)
            unPressStyle()
        }
    }

    /**
     * Example: a radius of 12 gives translationZ 12, cardElevation 6 and maxCardElevation 18; the
     * card elevation is derived from the value just written to translationZ.
     */
    fun applyElevation(radius: Float) : CardView {
        root.translationZ = radius
        root.cardElevation = root.translationZ / 2f
        root.maxCardElevation = root.translationZ + root.cardElevation
        root.preventCornerOverlap = true
        return root
    }

    /**
     * minByOrNull keeps the first of equal distances, so a 44 dp request in the default list picks
     * 40 dp, not 48 dp. The first() fallback would only matter for an empty list.
     */
    fun closestFixedHeight(exactlyHeight: Int): ShapeConfig {
        return fixedHeights.minByOrNull {
            return@minByOrNull abs(it.height - exactlyHeight)
        } ?: fixedHeights.first()
    }

    /**
     * Shape style 0 uses the default presets; every other style, including the square style 1,
     * uses the alternate list.
     */
    val fixedHeights: List<ShapeConfig> get() = if (builder?.shapeStyle == 0) defaultHeights else alternateHeights

    /**
     * Colors run left to right in list order across a rectangle; the card's rounded clipping gives
     * it its shape.
     */
    fun createGradient(colors: List<Int>): Drawable {
        return GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors.toIntArray()).apply {
            shape = GradientDrawable.RECTANGLE
        }
    }

    /**
     * The presets are converted to pixels once, when the companion object is first set up.
     */
    companion object {
        val defaultHeights: List<ShapeConfig> = listOf(
            ShapeConfig(32.dpToPxInt(), 0f),
            ShapeConfig(40.dpToPxInt(), 0f),
            ShapeConfig(48.dpToPxInt(), 0f),
            ShapeConfig(56.dpToPxInt(), 0f),
        )
        val alternateHeights: List<ShapeConfig> = listOf(
            ShapeConfig(28.dpToPxInt(), 0f),
            ShapeConfig(32.dpToPxInt(), 0f),
            ShapeConfig(44.dpToPxInt(), 0f),
            ShapeConfig(72.dpToPxInt(), 0f),
        )
    }

    /**
     * Replays the stored values through the public setters so views match the builder. The
     * background is reapplied only when non-null, so an existing view background is not wiped. The
     * ripple is set only when the root is a MaterialCardView.
     */
    fun applyBuilder() : Builder? {
        builder?.apply {
            (root as? MaterialCardView)?.setRippleColor(
                ColorStateList.valueOf(glassPressRippleColor)
            )
            background?.let { background(it) }
            contentPadding(contentPaddingStart, contentPaddingEnd)
            minWidth(minWidth)
            image(image)
                .imageSize(imageSize)
                .imagePadding(imagePadding)
                .imageTint(imageTint)
            text(text)
                .textColor(textColor)
                .textSize(textSize)
                .fontStyle(fontStyle)
                .textMarquee(supportMarquee)
        }
        return builder
    }

    /**
     * Both card backgrounds are made transparent so only backgroundView draws the fill. Each
     * attribute falls back to the current builder value, except text, image, pressed background
     * and font style, which reset to null or 0 when absent.
     */
    fun initAttrs(context: Context, attrs: AttributeSet?): Builder? {
        val builder = builder
        if (builder == null) {
            return null
        }
        root.setBackgroundColor(Color.TRANSPARENT)
        root.setCardBackgroundColor(Color.TRANSPARENT)
        val arr = context.obtainStyledAttributes(attrs, Styleable.GlassStyle, 0, 0)
        builder.freeHeight = arr.getBoolean(Styleable.GlassStyle_glass_freeHeight, builder.freeHeight)
        builder.minWidth = arr.getDimension(Styleable.GlassStyle_glass_minWidth, builder.minWidth)
        builder.shapeStyle = arr.getInt(Styleable.GlassStyle_glass_buttonStyle, builder.shapeStyle)
        builder.customElevationSize = arr.getDimension(
            Styleable.GlassStyle_glass_elevation,
            builder.customElevationSize
        )
        // An explicit drawable wins; otherwise the gradient color string goes through asHexColors
        // and becomes a left-to-right gradient, and with neither attribute the background stays
        // null.
        builder.background = arr.getDrawable(Styleable.GlassStyle_glass_background)
            ?: arr.getString(Styleable.GlassStyle_glass_gradientColors)?.asHexColors()?.run {
                createGradient(this)
            }
        // The horizontal padding attribute is read first and is the default for the per-side
        // values, so a side-specific value overrides it.
        val padding = arr.getDimension(Styleable.GlassStyle_glass_content_paddingHorizontal, builder.contentPaddingStart)
        builder.contentPaddingStart = arr.getDimension(Styleable.GlassStyle_glass_content_paddingStart, padding)
        builder.contentPaddingEnd = arr.getDimension(Styleable.GlassStyle_glass_content_paddingStart, padding)
        builder.text = arr.getString(Styleable.GlassStyle_glass_text)
        builder.textSize = arr.getDimension(Styleable.GlassStyle_glass_textSize, builder.textSize)
        builder.textMinSize = arr.getDimension(Styleable.GlassStyle_glass_autoSizeMinTextSize, builder.textMinSize)
        builder.textMaxSize = arr.getDimension(Styleable.GlassStyle_glass_autoSizeMaxTextSize, builder.textMaxSize)
        builder.textStep = arr.getDimension(Styleable.GlassStyle_glass_autoSizeStepGranularity, builder.textStep)
        builder.textColor = arr.getColor(Styleable.GlassStyle_glass_textColor, builder.textColor)
        builder.fontStyle = arr.getInt(Styleable.GlassStyle_glass_fontStyle, 0)
        builder.supportMarquee = arr.getBoolean(Styleable.GlassStyle_glass_text_marquee, builder.supportMarquee)
        builder.image = arr.getDrawable(Styleable.GlassStyle_glass_image)
        builder.imageSize = arr.getDimension(Styleable.GlassStyle_glass_imageSize, builder.imageSize)
        builder.imagePadding = arr.getDimension(Styleable.GlassStyle_glass_imagePadding, builder.imagePadding)
        builder.imageTint = arr.getColor(Styleable.GlassStyle_glass_imageTint, builder.imageTint)
        builder.pressScale = arr.getFloat(Styleable.GlassStyle_glass_press_scale, builder.pressScale)
        builder.backgroundPress = arr.getDrawable(Styleable.GlassStyle_glass_press_background)
        builder.hasPressCover = arr.getBoolean(Styleable.GlassStyle_glass_press_cover, builder.hasPressCover)
        builder.pressStyleApplyPerformClick =
            arr.getBoolean(Styleable.GlassStyle_glass_press_style_apply_perform_click, builder.pressStyleApplyPerformClick)
        builder.pressCoverMargin = arr.getDimension(Styleable.GlassStyle_glass_press_cover_margin, builder.pressCoverMargin)
        builder.glassPressRippleColor =
            arr.getColor(Styleable.GlassStyle_glass_press_ripple_color, builder.glassPressRippleColor)
        builder.pressFeedbackEnable =
            arr.getBoolean(Styleable.GlassStyle_glass_press_feedback_enable, builder.pressFeedbackEnable)
        // The array is recycled before applyBuilder runs, since everything needed has already been
        // copied into the builder.
        arr.recycle()
        applyBuilder()
        return builder
    }
}

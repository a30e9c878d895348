/*
 * Shows a "thinking" indicator: a looping Lottie animation pinned to the top-start corner, with a
 * gradient-colored label placed beside it by a 22dp start margin. Both children are built lazily
 * and attached once during construction. startAnimator sets the layout direction from the default
 * locale, shows the layout and posts a runnable that sets the label text, shows and plays the
 * animation and redraws the label. cancelAnimator undoes this by dropping any pending runnable,
 * hiding the layout and cancelling the animation. Gradient colors are applied one post after the
 * text is set and are mirrored for right-to-left locales.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.lormetia.lib.base.activity.dpToPx
import unnamed.ColorResources
import unnamed.ContextColors
import unnamed.Logger4
import unnamed.StringResources
import java.util.Locale

class AgentThinkingLoadingLayout : ConstraintLayout {
    private val TAG = "AgentThinkingLoadingLayout"
    private val bounds = Rect()

    private val minThinkWidth by lazy {
        22.dpToPx()
    }

    private val minThinkHeight by lazy {
        18.dpToPx()
    }

    val contentMinWidth: Int
        get() {
            return minThinkHeight
        }

    val contentMinHeight: Int
        get() {
            return minThinkHeight
        }

    private val gradientTextView by lazy {
        GradientTextView(context).apply {
            setTextSize(14f)
            gravity = android.view.Gravity.CENTER_VERTICAL
            val typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setTypeface(Typeface.create(typeface, 500, false))
            } else {
                setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
            }
        }
    }

    private val lottieAnimationView by lazy {
        LottieAnimationView(context).apply {
            setAnimation("lottie/summary_loading.json")
            repeatCount = -1
        }
    }

    private val thinkingRunnable by lazy {
        Runnable {
            Logger4.log(TAG, "thinkingRunnable")
            updateThinking()
            lottieAnimationView.isVisible = true
            lottieAnimationView.playAnimation()
            gradientTextView.postInvalidate()
        }
    }

    /**
     * Gradient stops handed to GradientTextView.setColor; start and mid read the same color
     * resource, and only the end color differs.
     */
    private var midStop: Float = 0.5f
    private var startColor: Int =
        ContextColors.getColor(context, ColorResources.color_668BFE)
    private var midColor: Int =
        ContextColors.getColor(context, ColorResources.color_668BFE)
    private var endColor: Int =
        ContextColors.getColor(context, ColorResources.color_BD84F2)

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, defStyle)
    }

    private fun addGradientTextView() {
        // A view can have only one parent, and addView throws IllegalStateException for an already
        // attached child, so this check makes repeated calls harmless.
        if (gradientTextView.parent != null) {
            return
        }

        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            // The 18dp animation sits at the same start edge, so a 22dp margin leaves a 4dp gap
            // between icon and text.
            marginStart = 22f.dpToPx()
            marginEnd = 0
        }

        // Runs after init's setMinHeight call, so the 20dp value replaces the 18dp minimum set
        // there.
        setMinHeight(20.dpToPx())
        addView(gradientTextView, lp)
    }

    private fun addLottieAnimationView() {
        if (lottieAnimationView.parent != null) {
            return
        }

        val lp = LayoutParams(18f.dpToPx(), 18f.dpToPx()).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        }
        addView(lottieAnimationView, lp)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        setMinWidth(contentMinWidth)
        setMinHeight(contentMinHeight)
        // ViewGroups skip their own onDraw by default; this turns drawing back on for the
        // container.
        this.setWillNotDraw(false)

        // 加载动画
        addLottieAnimationView()
        // 文字
        addGradientTextView()
    }

    private fun isLocaleRtl(): Boolean {
        val directionality =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        return directionality == View.LAYOUT_DIRECTION_RTL
    }

    private fun updateGradientTextViewColor() {
        val rtl = isLocaleRtl()
        // Swapping the outer colors keeps the gradient starting at the reading start, which is the
        // right edge in RTL.
        if (rtl) {
            gradientTextView.setColor(midStop, endColor, midColor, startColor)
        } else {
            gradientTextView.setColor(midStop, startColor, midColor, endColor)
        }
    }

    fun cancelAnimator() {
        removeCallbacks(thinkingRunnable)
        isVisible = false
        lottieAnimationView.cancelAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Logger4.log(TAG, "onSizeChanged new:$w,$h  old:$oldw,$oldh")
    }

    fun startAnimator() {
        // Set explicitly from the locale so that the start constraints and start margins resolve
        // to the correct side.
        layoutDirection =
            if (isLocaleRtl()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        Logger4.log(TAG, "startAnimator layoutDirection:$layoutDirection $isRtl")
        isVisible = true
        // Removing first means repeated start calls leave only one pending run of the runnable.
        removeCallbacks(thinkingRunnable)
        post(thinkingRunnable)
    }

    fun updateThinking() {
        val text = context.resources.getString(StringResources.thinking)
        gradientTextView.paint.getTextBounds(text, 0, text.length, bounds)
        gradientTextView.isVisible = true
        val lottieLayoutParams = lottieAnimationView.layoutParams as LayoutParams
        lottieLayoutParams.apply {
            // Zero is ConstraintLayout's PARENT_ID and -1 is UNSET, so the animation stays pinned
            // to the parent start with no end constraint.
            startToStart = 0
            endToEnd = -1
        }
        lottieAnimationView.layoutParams = lottieLayoutParams
        gradientTextView.text = text

        // Deferred with post so the colors are applied after the current message, once the new
        // text has been handed to the view.
        gradientTextView.post {
            updateGradientTextViewColor()
        }
    }
}

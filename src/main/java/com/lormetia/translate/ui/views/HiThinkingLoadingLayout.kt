/*
 * Shows a loading indicator that starts as a HiLoadingView spinner and, when effects are enabled,
 * swaps it three seconds later for a looping Lottie animation and, if the layout is large enough,
 * a gradient "thinking" label. init creates the three children once and pins each one to the
 * parent's top-start corner. startAnimator resets visibility and posts ThinkingRunnable on this
 * view's message queue. cancelAnimator removes that callback and hides everything. Gradient colors
 * from setGradientTextViewColor are only stored, and reach the label when updateThinking shows it,
 * with the order reversed under right-to-left locales.
 */
package com.lormetia.translate.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.lormetia.lib.base.activity.dpToPx
import java.util.Locale
import unnamed.AppDimen
import unnamed.ColorResources
import unnamed.Logger4
import unnamed.StringResources
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieCompositionFactory

/**
 * 思维加载动画 并根绝大小决定显示思考
 */
class HiThinkingLoadingLayout : ConstraintLayout {
    private val TAG = "HiThinkingLoadingLayout"

    private val dp8: Float by lazy {
        context.resources.getDimension(AppDimen.dp8)
    }
    /**
     * Horizontal room reserved before the label text. It equals the label's 22dp start margin,
     * which clears the 18dp Lottie icon.
     */
    private val minThinkWidth by lazy {
        22.dpToPx()
    }

    /**
     * Reused by updateThinking for text measurement, so no Rect is allocated on each call.
     */
    private val bounds = Rect()

    private val loadingView by lazy {
        HiLoadingView(context)
    }
    /**
     * Serves as both the minimum height and the minimum width of the layout.
     */
    private val MIN_HEIGHT by lazy {
        18.dpToPx()
    }
    private val gradientTextView by lazy {
        GradientTextView(context).apply {
            this.setTextSize(14f)
            gravity = Gravity.CENTER_VERTICAL

            // On API 28 and above, weight 500 is applied to the sans-serif family. Older releases
            // fall back to the separate sans-serif-medium family.
            var typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 500, false)
                setTypeface(typeface)
            } else {
                setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
            }
        }
    }


    private val lottieAnimationView by lazy {
        LottieAnimationView(context).apply {
            // Loops until cancelAnimator calls cancelAnimation.
            repeatCount = LottieDrawable.INFINITE
        }
    }

    /** Whether the thinking label and animation follow the spinner after a while (startAnimator). */
    private var isEffectEnable = true

    /**
     * A single instance, so that removeCallbacks matches the exact object posted earlier by
     * startAnimator.
     */
    private val thinkingRunnable: ThinkingRunnable by lazy {
        ThinkingRunnable(this)
    }

    //中间停止位置
    private var midStop = 0.5f

    /**
     * By default the start and mid stops share one color, so the visible blend runs only between
     * the mid stop and the end color.
     */
    private var startColor = ContextCompat.getColor(context, ColorResources.color_668BFE)
    private var midColor = ContextCompat.getColor(context, ColorResources.color_668BFE)
    private var endColor = ContextCompat.getColor(context, ColorResources.color_BD84F2)

    /**
     * Only stores the values without repainting. They take effect the next time updateThinking
     * posts updateGradientTextViewColor.
     */
    fun setGradientTextViewColor(
        startColor: Int,
        midColor: Int,
        endColor: Int,
        midStop: Float = 0.5f,
    ) {
        this.startColor = startColor
        this.midColor = midColor
        this.endColor = endColor
        this.midStop = midStop
    }

    /**
     * The composition loads asynchronously and is set on the view only when the listener receives
     * a non-null result. Until then the view keeps whatever composition it already had.
     */
    fun setLottieAnimation(assetName: String) {
        LottieCompositionFactory.fromAsset(context, assetName).addListener {
            if (it != null)
                lottieAnimationView.setComposition(it)
        }
    }

    fun setLoadingViewColor(startColor: Int, midColor: Int, endColor: Int, isRoundRect: Boolean = true) {
        loadingView.setColor(startColor, midColor, endColor, isRoundRect)
    }

    /**
     * isEffectEnable is read only by the next startAnimator, so changing it does not cancel a
     * runnable that is already pending. The fixed 0f passed in fifth position sits between the top
     * padding and the left/right padding.
     */
    fun setLoadingViewHeight(
        height: Int,
        width: Int = -1,
        isSingLine: Boolean = true,
        customPaddingTop: Float = 0f,
        customPaddingLeftRight: Float = 0f,
        customPaddingBottom: Float = dp8,
        customPaddingEnd: Float = dp8,
        isEffectEnable: Boolean = true
    ) {
        this.isEffectEnable = isEffectEnable
        Logger4.log(
            TAG,
            "setLoadingViewHeight wh:${width},$height isSingLine:${isSingLine} customPaddingTop:${customPaddingTop} customPaddingLeftRight:${customPaddingLeftRight}"
        )
        loadingView.setHeight(
            height,
            width,
            isSingLine,
            customPaddingTop,
            0f,
            customPaddingLeftRight,
            customPaddingBottom,
            customPaddingEnd
        )
    }


    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    @SuppressLint("RestrictedApi")
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        minWidth = getContentMinWidth()
        minHeight = getContentMinHeight()

        // ViewGroups skip their own onDraw by default, and this call turns drawing back on.
        setWillNotDraw(false)
        // Children are drawn in the order they are added, so the spinner added last draws over the
        // icon and the label.
        addLottieAnimationView()
        addGradientTextView()
        addHiLoadingView()

        setLottieAnimation("lottie/summary_loading.json")

    }

    fun getContentMinHeight(): Int {
        return MIN_HEIGHT
    }

    fun getContentMinWidth(): Int {
        return MIN_HEIGHT
    }


    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Logger4.log(TAG, "onSizeChanged new:${w},${h}  old:${oldw},${oldh}")
    }

    /**
     * The parent check makes each add method idempotent, so a second call leaves the view
     * hierarchy unchanged.
     */
    private fun addHiLoadingView() {
        if (loadingView.parent != null)
            return
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).run {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            addView(loadingView, this)
        }
    }

    /**
     * Runs on the UI thread after the 3000 ms delay. updateThinking chooses label-or-icon-only
     * layout from the current measured size first, and only then is the spinner stopped and the
     * Lottie icon shown and played.
     */
    class ThinkingRunnable(val layout: HiThinkingLoadingLayout) : Runnable {
        override fun run() {
            Logger4.log(layout.TAG, "thinkingRunnable")

            layout.updateThinking()
            layout.loadingView.cancelAnimator()
            layout.lottieAnimationView.isVisible = true
            layout.lottieAnimationView.playAnimation()
            layout.gradientTextView.postInvalidate()

        }
    }

    private fun addGradientTextView() {
        if (gradientTextView.parent != null)
            return
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).run {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            marginStart = 22F.dpToPx()
            marginEnd = 0
            minHeight = 20.dpToPx()
            addView(gradientTextView, this)
        }
    }

    private fun addLottieAnimationView() {
        if (lottieAnimationView.parent != null)
            return
        // A fixed 18dp square, smaller than the label's 22dp start margin.
        LayoutParams(18F.dpToPx(), 18F.dpToPx()).run {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            addView(lottieAnimationView, this)
        }
    }


    /**
     * Reads the default locale rather than the view's resolved layout direction.
     */
    private fun isLocaleRtl(): Boolean {
        val locale = Locale.getDefault()
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    private fun updateGradientTextViewColor() {
        if (isLocaleRtl()) {
            // Under RTL the end color goes first and the start color last, while midStop keeps its
            // position.
            gradientTextView.setColor(midStop, endColor, midColor, startColor)
        } else {
            gradientTextView.setColor(midStop, startColor, midColor, endColor)
        }
    }

    fun startAnimator() {
        // Forcing the direction from the locale makes the start constraints place the children at
        // the right edge in RTL.
        layoutDirection = if (isLocaleRtl()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        Logger4.log(TAG, "startAnimator layoutDirection:${layoutDirection} ${isRtl}")
        isVisible = true
        gradientTextView.isVisible = false
        lottieAnimationView.isVisible = false
        loadingView.startAnimator()

        // Clearing the callback first keeps repeated calls from stacking runnables, and it
        // restarts the 3 s wait.
        removeCallbacks(thinkingRunnable)
        if (isEffectEnable) postDelayed(thinkingRunnable, 3000)
    }

    fun cancelAnimator() {
        // Removed before hiding, so a pending runnable cannot make the Lottie icon visible again
        // afterwards.
        removeCallbacks(thinkingRunnable)
        isVisible = false
        gradientTextView.isVisible = false
        lottieAnimationView.isVisible = false
        loadingView.cancelAnimator()
        lottieAnimationView.cancelAnimation()
    }

    /**
     * The label shows only if the width exceeds minThinkWidth plus the text width plus horizontal
     * padding, and the height exceeds the text height. For example, at density 2 with a 60 px text
     * width and no padding, the threshold is 44 + 60 = 104, so a width of 104 px or less hides the
     * label.
     */
    fun updateThinking() {
        val think = context.resources.getString(StringResources.thinking)
        gradientTextView.paint.getTextBounds(think, 0, think.length, bounds)
        val minmum = minThinkWidth + (bounds.width())
        val mi = minmum + paddingStart + paddingEnd

        Logger4.log(
            TAG,
            "updateThinking measured:${measuredWidth},${measuredHeight} think:${mi},${minThinkWidth} bounds:${bounds.width()},${bounds.height()} padding:${paddingStart},${paddingEnd} ${bounds}"
        )

        if (measuredWidth > mi && measuredHeight > bounds.height()) {
            gradientTextView.isVisible = true
            // 获取 LottieAnimationView 的 LayoutParams
            (lottieAnimationView.layoutParams as LayoutParams).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.UNSET
                lottieAnimationView.layoutParams = this
            }
            gradientTextView.setText(think)

            // Posted so the color is set on a later message-loop pass, after the label has been
            // made visible and given its text.
            gradientTextView.post {
                updateGradientTextViewColor()
            }
        } else {
            gradientTextView.isVisible = false
            // 获取 LottieAnimationView 的 LayoutParams
            (lottieAnimationView.layoutParams as LayoutParams).apply {
                startToStart = LayoutParams.PARENT_ID
                // With both start and end constrained to the parent, the icon centers horizontally
                // when no label is shown.
                endToEnd = LayoutParams.PARENT_ID
                lottieAnimationView.layoutParams = this
            }
        }

    }
}

/*
 * Draws a looping loading placeholder of one to three horizontal rounded bars filled with a
 * three-color gradient. startAnimator runs a two-stage AnimatorSet whose progress value (0→1, then
 * 1→2) drives onDraw: in the first stage the bars grow from the left, and in the second they stay
 * full width while the gradient slides right. updateDrawData turns the view size, paddings and bar
 * sizes into the line count, drawing widths and gradient shaders that onDraw reads. It runs from
 * onSizeChanged, setColor or setHeight. The listener restarts the set after each end while
 * isRunningAnim is true, and cancelAnimator clears that flag to stop the loop.
 */
package com.lormetia.translate.ui.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import unnamed.AppDimen
import unnamed.ColorResources
import unnamed.Logger4

/**
 * 加载动画View
 * 左->中->右 循环滑动。
 * 单行: ———
 * 两行: ———  ,   ———               高度均等。  y2-y1 = 间距
 * 三行: ———  ,   ———  ,  ——        高度均等。  y2-y1 = y3-y2 = 间距 x3<x1,x2
 */
class HiLoadingView : View {
    /**
     * Internal so that LoadingAnimatorListener can log under the same tag.
     */
    internal val TAG = "HiLoadingView"

    /**
     * LoadingAnimatorListener reads this at each end of the set: true restarts the set, and false
     * lets the loop stop.
     */
    internal var isRunningAnim = false// 当前动画是否运行中. 跟监听到动画播放结束 配合使用.

    /**
     * Stays 0 until updateDrawData has run, so onDraw draws nothing before the first size change
     * or setHeight call.
     */
    private var lineCount = 0// 渲染几行. 默认无数据情况=0 不显示,1行, 2行,3行
    private var isSingLine = false// 用户传递过来的. 是否开启1行模式. 强制 1行.
    /**
     * Current animation value in the range 0..2. setProgress writes it from the animator and
     * onDraw reads it.
     */
    private var process = 0f
    /**
     * updateDrawData may lower this when a single bar does not fit, so it can end up smaller than
     * the value passed to setHeight.
     */
    private var customPaddingTop = 0f
    private var customPaddingBottom = 0f
    /**
     * onDraw uses this as the canvas x offset. It is subtracted from both sides of the drawing
     * width only when it is zero or more.
     */
    private var customPaddingLeftRight = 0f
    private var drawMaxWidth = 0f// 动画最大宽度
    /**
     * Width of the shorter third bar and the span of gradient2.
     */
    private var drawMaxWidth2 = 0f
    private var processHeight = 0f// 一行Item的高
    private var processMargetHeight = 0f// 2个Item之间的间隔.

    /**
     * Corner radius for every bar.
     */
    private val radio by lazy {
        context.resources.getDimension(AppDimen.dp02)
    }
    private val dp8 by lazy {
        context.resources.getDimension(AppDimen.dp8)
    }
    /**
     * Built in updateDrawData and null until then, so onDraw does not set a shader on the paint
     * before the first size is known.
     */
    private var gradient: LinearGradient? = null
    private var gradient2: LinearGradient? = null
    private val mPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
    private val mPaint2 by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
    private var colorStart = 0
    private var colorMid = 0
    private var colorEnd = 0

    /**
     * Shared by all three bars. setTranslate replaces its contents before each bar's shader is
     * set, so offsets never add up across bars.
     */
    val translateMatrix = Matrix()

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Runs after the super call and before each secondary constructor's body, so the colors are
     * loaded before init(...) runs.
     */
    init {
        colorStart = context.getColor(ColorResources.color_loading_start)
        colorMid = context.getColor(ColorResources.color_loading_middle)
        colorEnd = context.getColor(ColorResources.color_loading_end)
    }

    /**
     * Ignores attrs and defStyleAttr and only sets the default bar height and gap to the dp8
     * dimension.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) {
        processHeight = dp8
        processMargetHeight = dp8
    }

    private fun setProgress(process: Float) {
        this.process = process
        // postInvalidate schedules the redraw in which onDraw reads the new value.
        postInvalidate()
    }

    /**
     * Needs the bar height, gap and paddings to be set first. It recreates both gradients from the
     * current colors, so a color change only shows after this runs.
     */
    private fun updateDrawData(w: Float, h: Float) {
        Logger4.log(
            TAG,
            "updateDrawData start wh:$w,$h" +
                    " isSingLine:$isSingLine $processHeight,$processMargetHeight" +
                    " padding:$customPaddingLeftRight,$customPaddingTop",
        )

        // 开始计算行数.
        val bodyHeight = h - customPaddingTop - customPaddingBottom
        val c_height = processHeight
        val c_m_height = processMargetHeight
        // Example with 8px bars and an 8px gap: a body of 40 gives 3 lines (3*8+2*8=40), a body of
        // 30 gives 2 (2 lines need 24), and a body of 20 gives 1.
        lineCount = when {
            // 1. 用户设置了单行.
            isSingLine -> 1
            // 2. 绘制高度 >= 3行高度
            bodyHeight >= c_height * 3 + c_m_height * 2 -> 3
            // 3. 绘制高度 >= 2行高度
            bodyHeight >= c_height * 2 + c_m_height -> 2
            // 4. 绘制高度 < 2行高度
            else -> 1
        }
        // Example: a 5px body with 8px bars moves the top padding up by 3. The next call at the
        // same size then sees a body of exactly 8, so the shift is not applied twice.
        if (lineCount == 1 && bodyHeight < c_height) {
            // 需要加上顶部距离
            customPaddingTop -= (c_height - bodyHeight)
        }


        // 默认宽 - 2端内边距.
        drawMaxWidth = if (customPaddingLeftRight >= 0) {
            w - customPaddingLeftRight * 2
        } else {
            // A negative padding keeps the full width, although onDraw still shifts the canvas by
            // that negative amount.
            w
        }
        drawMaxWidth2 = drawMaxWidth * 0.44f// 按比例, 0.44宽度.

        // MIRROR tiling reflects the colors past drawMaxWidth, so when onDraw shifts the shader,
        // the bar is still covered by gradient.
        gradient = LinearGradient(
            0f,
            0f,
            drawMaxWidth,
            0f,
            intArrayOf(colorStart, colorMid, colorEnd),
            null,
            Shader.TileMode.MIRROR
        )

        gradient2 = LinearGradient(
            0f,
            0f,
            drawMaxWidth2,
            0f,
            intArrayOf(colorStart, colorMid, colorEnd),
            null,
            Shader.TileMode.MIRROR
        )
        Logger4.log(
            TAG,
            "updateDrawData end lineCount:$lineCount " +
                    "drawW:$drawMaxWidth,$drawMaxWidth2" +
                    " padding:$customPaddingLeftRight,$customPaddingTop",
        )
    }

    /**
     * 500 ms of growth (0→1) followed by 1500 ms of sliding (1→2). The set is created on its first
     * use by startAnimator or cancelAnimator.
     */
    private val mAnimatorSet by lazy {
        AnimatorSet().apply {
            val animator1 = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 500
                interpolator = LinearInterpolator()
                addUpdateListener { setProgress(it.animatedValue as Float) }
            }
            val animator2 = ValueAnimator.ofFloat(1f, 2f).apply {
                duration = 1500
                interpolator = LinearInterpolator()
                addUpdateListener { setProgress(it.animatedValue as Float) }
            }
            play(animator1).before(animator2)
            // The listener starts the whole set again when it ends, which forms the loop.
            addListener(LoadingAnimatorListener(this@HiLoadingView, this))
        }
    }

    /**
     * 停止动画. 修改 visibility=gone
     */
    fun cancelAnimator() {
        // This must be cleared before cancel(). Cancelling fires onAnimationEnd, and the listener
        // would restart the set if the flag were still true.
        isRunningAnim = false
        visibility = GONE
        mAnimatorSet.cancel()
    }

    // 伴随生命周期 自动调用. 停掉动画.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimator()
    }

    /**
     * 左->中->右 循环渲染移动.
     * 单行: ———
     * 两行: ———  ,   ———
     * 三行: ———  ,   ———  ,  ——
     * 注意区间 传入的 竖向总高度 要大于 用户传入的3*Item+2*margin
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        // Everything below is drawn in padding-relative coordinates, and restore() at the end
        // undoes the shift.
        canvas.translate(customPaddingLeftRight, customPaddingTop)

        val process = process
        var progressLeft: Float// 往右偏移的距离.
        var progressRight: Float// 整个线条的长度
        var progressRightM: Float// 整个线条的长度
        when {
            // Growth stage: with drawMaxWidth 200 and process 0.5, the first two bars are 100 wide
            // and the third bar is 44 wide.
            process <= 1 -> {// 0~1  0-0.n-0   >0.n-1
                progressRight = drawMaxWidth * (process)
                progressRightM = drawMaxWidth2 * (process)
                progressLeft = 0f
            }

            else -> {// 1~2  1->1.n->2    1->1.n/drawW->1->0
                // Slide stage: the bars stay full width and only the gradient moves. At process
                // 1.5 with a width of 200, it is shifted 100px to the right.
                progressRight = drawMaxWidth
                progressRightM = drawMaxWidth2
                progressLeft = drawMaxWidth * (process - 1)
            }
        }

        val height = processHeight
        val marge = processMargetHeight

        when {
            lineCount >= 1 -> {
                if (gradient != null) {
                    translateMatrix.setTranslate(progressLeft, 0f)
                    gradient?.setLocalMatrix(translateMatrix)
                    mPaint.shader = gradient
                }
                // 绘制圆角矩形
                canvas.drawRoundRect(
                    0f, 0f, progressRight, height, radio, radio,
                    mPaint
                )
            }
        }

        when {
            lineCount >= 2 -> {
                if (gradient != null) {
                    // The second bar's gradient sits an eighth of the width further left (25px at
                    // a width of 200), so its color band trails the first bar's.
                    translateMatrix.setTranslate(progressLeft - drawMaxWidth / 8, 0f)
                    gradient?.setLocalMatrix(translateMatrix)
                    mPaint.shader = gradient
                }
                // 绘制圆角矩形
                canvas.drawRoundRect(
                    0f, height + marge, progressRight, height * 2 + marge, radio, radio,
                    mPaint
                )
            }
        }

        when {
            lineCount >= 3 -> {
                // The third bar computes its offset against its own shorter width, which matches
                // the span of gradient2.
                progressLeft =
                    if (process >= 1) {
                        drawMaxWidth2 * (process - 1)
                    } else {
                        0f
                    }
                if (gradient2 != null) {
                    translateMatrix.setTranslate(progressLeft, 0f)
                    gradient2?.setLocalMatrix(translateMatrix)
                    mPaint2.shader = gradient2
                }

                canvas.drawRoundRect(
                    0f,
                    marge * 2 + height * 2,
                    progressRightM,
                    marge * 2 + height * 3,
                    radio,
                    radio,
                    mPaint2
                )
            }
        }
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Logger4.log(TAG, "HiLoadingView onSizeChanged new:$w,$h  old:$oldw,$oldh")
        // Zero sizes are skipped, so the line count and gradients keep their last values.
        if (w > 0 && h > 0) {
            updateDrawData(w.toFloat(), h.toFloat())
        }
    }

    /**
     * 外界 调用 更新颜色使用.
     * needUpdate 且已测量时, 重新计算绘制数据.
     */
    fun setColor(s: Int, m: Int, e: Int, needUpdate: Boolean = true) {
        Logger4.log(TAG, "setColor needUpdate:$needUpdate wh:$measuredWidth,$measuredHeight")
        this.colorStart = s
        this.colorMid = m
        this.colorEnd = e

        // Before the view is measured, only the colors are stored. The next updateDrawData call
        // builds gradients from them.
        if (needUpdate && measuredWidth > 0 && measuredHeight > 0) {
            updateDrawData(measuredWidth.toFloat(), measuredHeight.toFloat())
        }
    }

    /**
     * 启用 高度计算的 规则.
     * 如果有多行 高度也一起重新计算.
     */
    fun setHeight(
        h: Int,
        w: Int = -1,
        isSingLine: Boolean = true,// 是否用单行.
        customPaddingTop: Float = 0f,
        customPaddingBottom: Float = 0f,
        customPaddingLeftRight: Float = 0f,
        processHeight: Float = dp8,
        processMargetHeight: Float = dp8,
    ) {
        Logger4.log(
            TAG,
            "setHeight start wh:$w,$h,$measuredWidth " +
                    "isSingLine:$isSingLine" +
                    " padding:$customPaddingLeftRight,$customPaddingTop",
        )
        this.isSingLine = isSingLine
        this.processHeight = processHeight
        this.processMargetHeight = processMargetHeight
        this.customPaddingTop = customPaddingTop
        this.customPaddingBottom = customPaddingBottom
        this.customPaddingLeftRight = customPaddingLeftRight
        // A width or height of zero or less falls back to the measured size. w itself still goes
        // into layoutParams.width, where the default -1 equals MATCH_PARENT.
        val weight = if (w <= 0) measuredWidth else w.toFloat()
        val heightPixel = if (h <= 0) measuredHeight else h.toFloat()
        updateDrawData(weight.toFloat(), heightPixel.toFloat())
        // This uses the parameter, which shadows the field, so any top-padding reduction made by
        // updateDrawData is not counted here.
        val margeTopBottom = customPaddingTop + customPaddingBottom// top+bottom的 外间距.
        // Example: height 100, both paddings 10, 8px bars and an 8px gap, not single-line. That
        // gives 3 lines and 20+24+16=60, so the layout height becomes 61.
        val heightByStatus: Float = when (lineCount) {
            1 -> margeTopBottom + processHeight
            2 -> margeTopBottom + processHeight * 2 + processMargetHeight
            else -> margeTopBottom + processHeight * 3 + processMargetHeight * 2
        }
        val heightByStatusInt = heightByStatus.toInt()
        val lp = layoutParams
        // Only the existing params are edited, and nothing changes if the view has no layoutParams
        // yet.
        lp?.let {
            // The extra pixel covers the fraction that toInt() dropped.
            it.height = heightByStatusInt + 1
            it.width = w
        }

        Logger4.log(
            TAG,
            "setHeight end wh:$w,$heightByStatusInt,$margeTopBottom lineCount:$lineCount " +
                    " padding:$customPaddingLeftRight,$customPaddingTop",
        )
    }

    /**
     * 启用 开始动画.
     */
    fun startAnimator() {
        // Set before start() so that the end listener keeps looping.
        isRunningAnim = true
        visibility = VISIBLE
        mAnimatorSet.start()
    }

    /**
     * Logs each animation event and turns each end of the set into a restart while the view's flag
     * is true.
     */
    class LoadingAnimatorListener(private val view: HiLoadingView, private val set: AnimatorSet) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            Logger4.log(view.TAG, "onAnimationStart")
        }

        override fun onAnimationEnd(animation: Animator) {
            Logger4.log(view.TAG, "onAnimationEnd isRunningAnim:${view.isRunningAnim}")
            if (!view.isRunningAnim) return
            set.start()
        }

        override fun onAnimationCancel(animation: Animator) {
            Logger4.log(view.TAG, "onAnimationCancel")
        }

        override fun onAnimationRepeat(animation: Animator) {
            Logger4.log(view.TAG, "onAnimationRepeat")
        }
    }
}

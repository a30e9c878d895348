/*
 * A container for a window overlay that, while enableDrawAndTouch is set, draws a gradient box
 * with four corner markers and lets the finger drag or resize the overlay window. ACTION_DOWN
 * schedules longPressRunnable, which enters long-select, picks move or scale from the touch point
 * with calculateTouchType and fades the box in. Each ACTION_MOVE during long-select then changes
 * the window's WindowManager.LayoutParams through moveViewLayout or scaleViewLayout, clamped to
 * the screen plus BOX_PADDING. ACTION_UP and ACTION_CANCEL schedule the end of long-select 2000 ms
 * later and report the window bounds through updateBoxCall. Because layoutParams is cast to
 * WindowManager.LayoutParams, the view must have been added through a WindowManager.
 */
package com.cylerex.overlay.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.lormetia.translate.analysis.logEvent
import unnamed.AppContextKt
import unnamed.AppDimen
import unnamed.ColorResources
import unnamed.ContextColors

/**
 * Overlay container whose box can be moved or resized after a long press.
 */
class FloatingBoxResultConstraintLayout : ConstraintLayout {

    /**
     * Every constructor passes straight to ConstraintLayout; the property initializers and the
     * init block run after whichever one is used.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private val TAG = "FloatingBoxResultConstraintLayout"
    /**
     * Wall-clock milliseconds of the last ACTION_DOWN, which ACTION_UP uses to tell a click; while
     * null, 0 is used, so the elapsed time is huge and no click fires.
     */
    var downTime: Long? = null
    /**
     * Gates both the box drawing in dispatchDraw and all custom touch handling; the setter redraws
     * only when the value changes.
     */
    var enableDrawAndTouch = false
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }
    /**
     * Receives left, top, right and bottom in window coordinates, built from params x/y plus
     * width/height, after every ACTION_UP or ACTION_CANCEL.
     */
    var updateBoxCall: ((Int, Int, Int, Int) -> Unit)? = null
    var onclickCall: (() -> Unit)? = null
    /**
     * Gets true when long-select starts and again on each down while it is still active, and gets
     * false when cancelLongSelectRunnable ends it.
     */
    var longSelectCall: ((isStart: Boolean) -> Unit)? = null
    var touchOutsideCall: (() -> Unit)? = null
    /**
     * Raw screen position of the previous event, so each ACTION_MOVE applies only the delta since
     * the last event.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Raw position at ACTION_DOWN, used only for the TOUCH_MOVE slop test.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * View-local position of the latest event; longPressRunnable classifies this point, so where
     * the finger is when the timeout fires decides move or scale.
     */
    private var touchTypeX = 0f
    private var touchTypeY = 0f
    /**
     * Stay 0 until getScreenWidthHeigh runs; moveViewLayout and scaleViewLayout fill them from
     * AppContextKt whenever either is not positive.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var TYPE_NONE = 0
    private val TYPE_SCALE = 1
    private val TYPE_MOVE = 2
    private val windowManager: WindowManager by lazy { context.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
    /**
     * Width of the grab band along the right and bottom edges that selects resizing instead of
     * moving.
     */
    private val DP_TYPE: Int by lazy { context.resources.getDimensionPixelOffset(AppDimen.dp16) }
    private val BOX_BORDER: Float by lazy { context.resources.getDimension(AppDimen.dp02) }
    private val BOX_PADDING: Int by lazy { context.resources.getDimensionPixelOffset(AppDimen.floating_box_result_padding) }
    private val BOX_PADDING_FLOAT: Float by lazy { context.resources.getDimension(AppDimen.floating_box_result_padding) }
    private val BOX_MIN_WIDTH: Int by lazy { context.resources.getDimensionPixelOffset(AppDimen.floating_box_result_width) }
    private val BOX_MIN_HEIGHT: Int by lazy { context.resources.getDimensionPixelOffset(AppDimen.floating_box_result_height) }
    private val RECT_WH: Float by lazy { context.resources.getDimension(AppDimen.dp06) }
    /**
     * Insets each RECT_WH marker so it is centred in a DP_TYPE square; with DP_TYPE 48 px and
     * RECT_WH 18 px the inset is 15 px.
     */
    private val PADDING: Float by lazy { (DP_TYPE - RECT_WH) / 2 }
    private val TOUCH_MOVE: Int by lazy { context.resources.getDimensionPixelOffset(AppDimen.dp10) }
    private val paintRect: Paint by lazy {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint
    }
    /**
     * Shared by the fill and stroke passes, so dispatchDraw sets its style and alpha before each
     * one; createLinearGradient attaches the shader.
     */
    private val paintBg: Paint = run {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.alpha = 0x21
        paint.strokeWidth = context.resources.getDimension(AppDimen.dp02)
        paint
    }
    /**
     * Full colours whose RGB the animator keeps while it replaces the alpha byte.
     */
    private val leftColor: Int by lazy {
        ContextColors.getColor(
            context,
            ColorResources.color_42A2FF_real
        )
    }
    private val rightColor: Int by lazy {
        ContextColors.getColor(
            context,
            ColorResources.color_7567FF_real
        )
    }
    /**
     * The marker colours actually drawn; init sets them from the _20_ resources, and the animator
     * overwrites them.
     */
    private var alphaLeftColor = 0
    private var alphaRightColor = 0
    /**
     * Stroke alpha runs between 0x21 and 0xff; alphaBg runs between 0 and 33, and 0 skips the fill
     * pass.
     */
    private var alphaBorder = 0x21
    private var alphaBg = 0
    private val LONG_PRESS_TIME: Long by lazy { ViewConfiguration.getLongPressTimeout().toLong() }
    /**
     * After the finger lifts, long-select stays active this long, so a new down in that window
     * resumes moving or resizing without another long press.
     */
    private val CANCEL_LONG_SELECT_TIME = 2000L
    /**
     * Built at most once, at the first draw with a positive width, so it spans the width the view
     * had at that moment.
     */
    private var linearGradient: LinearGradient? = null

    /**
     * Guarded by isLongSelect, so a late or repeated run does not restart the fade-in animation.
     */
    private val longPressRunnable by lazy {
        Runnable {
            TAG
            if (!isLongSelect) {
                longSelectCall?.invoke(true)
                isLongSelect = true
                calculateTouchType(touchTypeX, touchTypeY)
                longSelectAnim(true)
                postInvalidate()
            }
        }
    }

    /**
     * Resets touchType, so later moves do nothing until the next long press.
     */
    private val cancelLongSelectRunnable by lazy {
        Runnable {
            if (isLongSelect) {
                longSelectCall?.invoke(false)
                isLongSelect = false
                touchType = TYPE_NONE
                longSelectAnim(false)
                postInvalidate()
            }
        }
    }

    private var isLongSelect = false
    private val mInScreenRect: Rect = Rect()
    private var touchType = TYPE_NONE
    /**
     * -1 means the grab was in the right or bottom half, which lets scaleViewLayout resize that
     * axis; 1 leaves the axis unchanged.
     */
    private var symbolX = 1
    private var symbolY = 1
    var enableDrawRect = true //Draw edges
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }

    init {
        init()
    }

    private fun init() {
        alphaLeftColor = ContextColors.getColor(context, ColorResources.color_42A2FF_20_real)
        alphaRightColor = ContextColors.getColor(context, ColorResources.color_7567FF_20_real)
        setWillNotDraw(false) //The default value is true and needs to be set to false
    }

    /**
     * Supplies the bounds used for clamping; if this is never called, the move and scale paths
     * query them lazily.
     */
    fun getScreenWidthHeigh(screenWidth: Int, screenHeight: Int) {
        this.screenWidth = screenWidth
        this.screenHeight = screenHeight
    }

    /**
     * Each call starts a new 300 ms animator. At the value 0x90 (144), the border alpha is 144,
     * alphaBg is 33*(144-33)/222 = 16, and both marker colours take 144 as their alpha byte.
     */
    private fun longSelectAnim(isStart: Boolean) {
        val valueAnimator =
            if (isStart) ValueAnimator.ofInt(0x21, 0xff) else ValueAnimator.ofInt(0xff, 0x21)
        valueAnimator.duration = 300L
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            alphaBorder = value
            val alphaR = 33f * (value - 0x21) / (0xFF - 0x21)
            alphaBg = alphaR.toInt()
            // Infix calls group left to right, so this reads as (leftColor and 0x00FFFFFF) or
            // (value shl 24): the RGB is kept and the top byte is replaced.
            alphaLeftColor = leftColor and 0x00FFFFFF or (value shl 24)
            alphaRightColor = rightColor and 0x00FFFFFF or (value shl 24)
            postInvalidate()
        }
        valueAnimator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Removes a pending end of long-select so it does not run against a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnLongClickListener(null)
        removeCallbacks(cancelLongSelectRunnable)
    }

    /**
     * Looks at every event but always returns the result of super, so child views still get the
     * same touches.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!enableDrawAndTouch) return super.dispatchTouchEvent(ev)
        val rawX = ev.rawX
        val rawY = ev.rawY
        val x = ev.x
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {

                LONG_PRESS_TIME
                // The pending cancel is removed first so an active long-select carries into this
                // gesture; while still active, the new down point is reclassified at once instead
                // of waiting for another long press.
                downTime = System.currentTimeMillis()
                lastX = rawX
                lastY = rawY
                downRawX = rawX
                downRawY = rawY
                touchTypeX = x
                touchTypeY = y
                removeCallbacks(cancelLongSelectRunnable)
                if (isLongSelect) {
                    longSelectCall?.invoke(true)
                    calculateTouchType(touchTypeX, touchTypeY)
                } else {
                    performLongPress()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving past TOUCH_MOVE from the down point drops the pending long press.
                if (!isLongSelect && (Math.abs(rawX - downRawX) > TOUCH_MOVE || Math.abs(rawY - downRawY) > TOUCH_MOVE)) {
                    removeCallbacks(longPressRunnable)
                }
                // The offsets are truncated to Int on each event, so a 2.6 px step moves the
                // window 2 px.
                if (isLongSelect) {
                    val offsetX = (rawX - lastX).toInt()
                    val offsetY = (rawY - lastY).toInt()
                    if (touchType == TYPE_MOVE) {
                        moveViewLayout(offsetX, offsetY)
                    } else if (touchType == TYPE_SCALE) {
                        scaleViewLayout(offsetX, offsetY)
                    }
                }
                touchTypeX = x
                touchTypeY = y
                lastX = rawX
                lastY = rawY
            }
            MotionEvent.ACTION_UP -> {
                // Only the duration is checked: an up within 200 ms of the down counts as a click,
                // however far the finger went.
                val time = Math.abs(System.currentTimeMillis() - (downTime ?: 0L))
                if (isLongSelect) {
                    if (touchType == TYPE_MOVE) {
                        context.logEvent("TB_box_move")
                    } else if (touchType == TYPE_SCALE) {
                        context.logEvent("TB_box_adjust_size")
                    }
                }
                // Long-select is not ended here; it is ended 2000 ms later unless another down
                // removes the callback first.
                removeCallbacks(longPressRunnable)
                performCancelLongSelect()
                endTouchMoveScale()
                if (time <= 200L) {
                    onclickCall?.invoke()
                }
            }
            // Ends the gesture like ACTION_UP but without logging or a click.
            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPressRunnable)
                performCancelLongSelect()
                endTouchMoveScale()
            }
            // Leaves long-select and the window bounds untouched; it only drops a pending long
            // press.
            MotionEvent.ACTION_OUTSIDE -> {
                removeCallbacks(longPressRunnable)
                touchOutsideCall?.invoke()
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * With width 300, height 200 and DP_TYPE 48: (100, 80) is a move; (280, 80) is a scale with
     * symbolX -1 (280 > 150) and symbolY 1 (80 <= 100), so only the width changes.
     */
    private fun calculateTouchType(touchX: Float, touchY: Float) {
        if (touchX > -DP_TYPE && touchX < width - DP_TYPE && touchY > -DP_TYPE && touchY < height - DP_TYPE) {
            touchType = TYPE_MOVE
        } else {
            if (touchX > width / 2) {
                symbolX = -1
            } else {
                symbolX = 1
            }
            if (touchY > height / 2) {
                symbolY = -1
            } else {
                symbolY = 1
            }
            touchType = TYPE_SCALE
        }
        DP_TYPE
        width
        height
    }

    /**
     * Removing before posting keeps at most one long press pending.
     */
    private fun performLongPress() {
        removeCallbacks(longPressRunnable)
        postDelayed(longPressRunnable, LONG_PRESS_TIME)
    }

    /**
     * Re-posting restarts the full 2000 ms each time a gesture ends.
     */
    private fun performCancelLongSelect() {
        removeCallbacks(cancelLongSelectRunnable)
        postDelayed(cancelLongSelectRunnable, CANCEL_LONG_SELECT_TIME)
    }

    /**
     * Drawing after super puts the box and markers on top of the children.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!enableDrawRect) return //edges disabled
        if (!enableDrawAndTouch) return
        createLinearGradient()

        // The stroke is centred on its path, so adding half the border width puts its outer edge
        // at BOX_PADDING; with padding 20 and border 2, the rect starts at 21.
        val boxLeft = BOX_PADDING + BOX_BORDER / 2

        // The fill appears only while alphaBg is above 0, which is during the animation or
        // long-select, and it uses the same gradient shader as the border.
        if (alphaBg != 0) {
            paintBg.alpha = alphaBg
            paintBg.style = Paint.Style.FILL
            canvas.drawRect(
                boxLeft,
                boxLeft,
                width - boxLeft,
                height - boxLeft,
                paintBg
            )
        }
        paintBg.alpha = alphaBorder
        paintBg.style = Paint.Style.STROKE
        canvas.drawRect(
            boxLeft,
            boxLeft,
            width - boxLeft,
            height - boxLeft,
            paintBg
        )

        // The markers sit PADDING in from the view edges, inside the DP_TYPE grab band, and not
        // BOX_PADDING in.
        val rectLeft = PADDING
        val rectRight = width - PADDING
        val rectTop = PADDING
        val rectBottom = height - PADDING

        //left top rect
        paintRect.color = alphaLeftColor
        canvas.drawRect(
            rectLeft,
            rectTop,
            rectLeft + RECT_WH,
            rectTop + RECT_WH,
            paintRect
        )
        //left bottom rect
        canvas.drawRect(
            rectLeft,
            rectBottom - RECT_WH,
            rectLeft + RECT_WH,
            rectBottom,
            paintRect
        )

        //Right top rectangle
        paintRect.color = alphaRightColor
        canvas.drawRect(
            rectRight - RECT_WH,
            rectTop,
            rectRight,
            rectTop + RECT_WH,
            paintRect
        )

        //Lower right corner rectangle
        canvas.drawRect(
            rectRight - RECT_WH,
            rectBottom - RECT_WH,
            rectRight,
            rectBottom,
            paintRect
        )
    }

    /**
     * A horizontal three-stop gradient at 0, 0.5 and 1, clamped beyond the ends.
     */
    private fun createLinearGradient() {
        if (linearGradient == null && width > 0) {
            val lists = intArrayOf(
                ContextColors.getColor(context, ColorResources.color_42A2FF_real),
                ContextColors.getColor(context, ColorResources.color_5C72FF_real),
                ContextColors.getColor(context, ColorResources.color_7567FF_real)
            )
            val location = floatArrayOf(0f, 0.5f, 1f)
            linearGradient = LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                lists, location, Shader.TileMode.CLAMP
            );

            paintBg.shader = linearGradient
        }
    }

    /**
     * Drag control frame
     */
    private fun moveViewLayout(x: Int = 0, y: Int = 0) {
        // Null until the view has layout params, in which case the move is skipped.
        if (layoutParams == null) return

        if (screenWidth <= 0 || screenHeight <= 0) {
            getScreenWidthHeigh(
                AppContextKt.getScreenWidth(context, false),
                AppContextKt.getScreenHeight(context, false)
            )
        }

        val params = layoutParams as WindowManager.LayoutParams

        val preWidth = params.width

        // The window may go BOX_PADDING past each screen edge, so only the padding leaves the
        // screen. With screen 1080, padding 20 and width 400, x stays in -20..700, so a result of
        // -30 becomes -20.
        var dx = params.x + x
        var dy = params.y + y

        if (dx <= -BOX_PADDING) {
            dx = (-BOX_PADDING).toInt()
        } else if (dx > screenWidth + BOX_PADDING - this.width) {
            dx = (screenWidth + BOX_PADDING - this.width)
        }

        params.x = dx

        if (dy <= -BOX_PADDING) {
            dy = (-BOX_PADDING).toInt()
        } else if (dy > screenHeight + BOX_PADDING - this.height) {
            dy = (screenHeight + BOX_PADDING - this.height)
        }
        params.y = dy
        // updateViewLayout can throw if the view is not in the window manager; the error is
        // printed and the gesture carries on.
        try {
            windowManager.updateViewLayout(this, params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Only the right and bottom edges move, so x and y are written back unchanged. With x 700,
     * width 400, screen 1080 and padding 20, a +30 drag would reach 1130 > 1100, so the width
     * becomes 1100 - 700 = 400. A shrink below BOX_MIN_WIDTH or BOX_MIN_HEIGHT snaps to that
     * minimum.
     */
    private fun scaleViewLayout(x: Int = 0, y: Int = 0) {
        if (layoutParams == null) return

        if (screenWidth <= 0 || screenHeight <= 0) {
            getScreenWidthHeigh(
                AppContextKt.getScreenWidth(context, false),
                AppContextKt.getScreenHeight(context, false)
            )
        }

        val params = layoutParams as WindowManager.LayoutParams

        val preWidth = params.width

        var scaleX = params.x
        var scaleW = params.width
        if (symbolX != 1) { //Touched on the right side
            if (scaleW + x < BOX_MIN_WIDTH) {
                scaleW = BOX_MIN_WIDTH
            } else if (params.x + params.width + x > screenWidth + BOX_PADDING) { //Clamp to the right screen edge
                scaleW = screenWidth + BOX_PADDING - params.x
            } else {
                scaleW = params.width + x
            }
        }
        var scaleY = params.y
        var scaleH = params.height

        if (symbolY != 1) { //Touched on the lower side
            if (scaleH + y < BOX_MIN_HEIGHT) {
                scaleH = BOX_MIN_HEIGHT
            } else if (params.y + params.height + y > screenHeight + BOX_PADDING) { //Clamp to the bottom screen edge
                scaleH = screenHeight + BOX_PADDING - params.y
            } else {
                scaleH = params.height + y
            }
        }

        params.x = scaleX
        params.y = scaleY
        params.width = scaleW
        params.height = scaleH
        try {
            windowManager.updateViewLayout(this, params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every up or cancel, even without long-select, so the listener always gets the
     * current bounds. It needs the same WindowManager.LayoutParams as the move and scale paths.
     */
    private fun endTouchMoveScale() {
        val params = layoutParams as WindowManager.LayoutParams
        val left = params.x
        val top = params.y
        val right = left + params.width
        val bottom = top + params.height
        updateBoxCall?.invoke(left, top, right, bottom)
    }
}

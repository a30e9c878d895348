/*
 * Draws a freehand stroke over a translucent dark background and, when the finger lifts, animates
 * the stroke into the rectangle around it. Touch events build a smoothed Path and a list of raw
 * points while tracking the bounding box. On ACTION_UP the box is padded and enlarged to a minimum
 * size, and the points are snapped to the corners of the stroke's bounds so a ValueAnimator can
 * interpolate between the two shapes. During the morph the background fades out and the stroke
 * thins and fades. When it ends, the adjusted box goes to upBlock unless downBlock returned false
 * at touch down, and all paths are cleared.
 */
package com.cylerex.overlay.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.max
import kotlin.math.min
import unnamed.AppDimen
import unnamed.ColorCompat
import unnamed.ColorResources
import unnamed.Logger4

class GesturePaintView : ConstraintLayout {
    private val TAG = "GesturePaintView"
    /**
     * Added on every side of the stroke's box in checkBox; it is also how far the box may extend
     * past the view edges.
     */
    private val BOX_PADDING by lazy {
        context.resources.getDimensionPixelOffset(
            AppDimen.floating_box_result_padding
        )
    }
    /**
     * Narrower boxes are widened around their center or pinned to an edge by checkBox.
     */
    private val BOX_MIN_WIDTH by lazy {
        context.resources.getDimensionPixelOffset(
            AppDimen.floating_box_result_width
        )
    }
    private val BOX_MIN_HEIGHT by lazy {
        context.resources.getDimensionPixelOffset(
            AppDimen.floating_box_result_height
        )
    }

    private var lastX = 0f
    private var lastY = 0f
    /**
     * Smoothed stroke shown while the finger is down; onDraw uses animatedPath instead during the
     * morph.
     */
    private val path = Path()

    private val STROKE_WIDTH by lazy {
        context.resources.getDimension(AppDimen.dp05)
    }
    private val BOX_BORDER by lazy {
        context.resources.getDimension(AppDimen.dp02)
    }
    private val colorBg by lazy {
        ColorCompat.getColor(
            context,
            ColorResources.real_black
        )
    }
    /**
     * Keeps the RGB of colorBg with alpha 0x66; ACTION_DOWN reapplies this because the morph fades
     * the alpha to zero.
     */
    private val paintBg by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = (0x66 shl 24) or (colorBg and 0x00FFFFFF)
        }
    }
    /**
     * The gradient spans x from 0 to the view width read when this paint is first used; CLAMP
     * repeats the end colors beyond it.
     */
    private val paintPath by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = STROKE_WIDTH
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            shader = LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                intArrayOf(
                    ColorCompat.getColor(
                        context,
                        ColorResources.color_42A2FF_real
                    ),
                    ColorCompat.getColor(
                        context,
                        ColorResources.color_5C72FF_real
                    ),
                    ColorCompat.getColor(
                        context,
                        ColorResources.color_7567FF_real
                    )
                ),
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * Interpolated shape for the current frame, built from originalPoints and rectPoints, which
     * must stay equal in length because the animator reads rectPoints at every index of
     * originalPoints.
     */
    private val animatedPath = Path()
    private val originalPoints = mutableListOf<PointF>()
    private val rectPoints = mutableListOf<PointF>()
    /**
     * Positions from DOWN and MOVE only; the UP position extends the path and box but is not added
     * here.
     */
    private val touchPoints = mutableListOf<PointF>()
    /**
     * Sentinel extremes, so the first updateBoxRect call sets all four edges to that point.
     */
    private var boxLeft = Int.MAX_VALUE
    private var boxTop = Int.MAX_VALUE
    private var boxRight = Int.MIN_VALUE
    private var boxBottom = Int.MIN_VALUE

    /**
     * While true, onDraw draws animatedPath and onTouchEvent ignores input.
     */
    private var isMorphing = false


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        // ViewGroups skip onDraw by default; clearing the flag lets the background and stroke be
        // painted.
        setWillNotDraw(false)
    }

    private fun resetBoxRect() {
        path.reset()
        touchPoints.clear()
        boxLeft = Int.MAX_VALUE
        boxTop = Int.MAX_VALUE
        boxRight = Int.MIN_VALUE
        boxBottom = Int.MIN_VALUE
    }

    private fun updateBoxRect(x: Int, y: Int) {
        boxLeft = min(boxLeft, x)
        boxTop = min(boxTop, y)
        boxRight = max(boxRight, x)
        boxBottom = max(boxBottom, y)
    }

    /**
     * Runs a caller-supplied box through the same padding and minimum-size rules; the result is
     * stored in the box fields and passed to block.
     */
    fun checkBox(
        boxLeft: Int,
        boxTop: Int,
        boxRight: Int,
        boxBottom: Int,
        block: (Int, Int, Int, Int) -> Unit
    ) {
        this.boxLeft = boxLeft
        this.boxTop = boxTop
        this.boxRight = boxRight
        this.boxBottom = boxBottom
        checkBox(block)
    }

    /**
     * Pads the tracked box, then enforces the minimum width and height: a small box is pinned to
     * the near edge, pinned to the far edge, or centered. With padding 10, minimum width 200 and
     * width 1000, a stroke from x 400 to 450 pads to 390..460 and is centered to 325..525; one
     * from x 20 to 50 pads to 10..60 and is pinned to -10..190.
     */
    private fun checkBox(block: ((Int, Int, Int, Int) -> Unit)? = null) {
        var n1 = boxLeft - BOX_PADDING
        var n3 = boxRight + BOX_PADDING
        var n2 = boxTop - BOX_PADDING
        var n4 = boxBottom + BOX_PADDING
        if (n3 - n1 < BOX_MIN_WIDTH) {
            if (n1 < BOX_MIN_WIDTH / 2 - BOX_PADDING) {
                n1 = -BOX_PADDING
                n3 = n1 + BOX_MIN_WIDTH
            } else if ((width + BOX_PADDING - n3) < BOX_MIN_WIDTH / 2) {
                n3 = width + BOX_PADDING
                n1 = n3 - BOX_MIN_WIDTH
            } else {
                // Integer division rounds the center before the half width is applied on each
                // side.
                n1 = (n1 + n3) / 2
                n3 = n1 + BOX_MIN_WIDTH / 2
                n1 -= BOX_MIN_WIDTH / 2
            }
        }
        if (n4 - n2 < BOX_MIN_HEIGHT) {
            if (n2 < BOX_MIN_HEIGHT / 2 - BOX_PADDING) {
                n2 = -BOX_PADDING
                n4 = n2 + BOX_MIN_HEIGHT
            } else if ((height + BOX_PADDING - n4) < BOX_MIN_HEIGHT / 2) {
                n4 = height + BOX_PADDING
                n2 = n4 - BOX_MIN_HEIGHT
            } else {
                n2 = (n2 + n4) / 2
                n4 = n2 + BOX_MIN_HEIGHT / 2
                n2 -= BOX_MIN_HEIGHT / 2
            }
        }
        this.boxLeft = n1
        this.boxRight = n3
        this.boxTop = n2
        this.boxBottom = n4
        if (block != null)
            block(this.boxLeft, this.boxTop, this.boxRight, this.boxBottom)
    }

    /**
     * Keeps touchPoints and the box until the next ACTION_DOWN.
     */
    fun clear() {
        path.reset()
        invalidate()
    }

    /**
     * Sums (x2 - x1) * (y2 + y1) over consecutive pairs, without a closing edge, so callers pass a
     * closed list. With y growing downward, a non-positive sum means visually clockwise: (0,0),
     * (10,0), (10,10), (0,0) gives terms 0, 0 and -100, so true. Fewer than two points leave the
     * sum at 0, also true.
     */
    fun isPathClockwise(points: List<PointF>): Boolean {
        val size = points.size
        var area = 0.0f
        for (i in 0..<(size - 1)) {
            val p1 = points[i]
            val p2 = points[i + 1]
            area += (p2.x - p1.x) * (p2.y + p1.y)
        }
        Logger4.debug(TAG, "isPathClockwise area:$area")
        return area <= 0
    }

    override fun onDraw(canvas: Canvas) {
        Logger4.verbose(TAG, "onDraw isMorphing:$isMorphing isVisible:${visibility == View.VISIBLE}")
        if (visibility == View.VISIBLE) {
            // Draw background
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paintBg)
            super.onDraw(canvas)
            if (isMorphing) {
                canvas.drawPath(animatedPath, paintPath)
            } else {
                canvas.drawPath(path, paintPath)
            }
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * Result of downBlock at the last ACTION_DOWN, true when downBlock is null; decides whether
     * upBlock runs after the morph.
     */
    private var downBlockFlag = true
    var downBlock: (() -> Boolean)? = null
    /**
     * Receives left, top, right, bottom of the box adjusted by checkBox.
     */
    var upBlock: ((Int, Int, Int, Int) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        Logger4.verbose(TAG, "onTouchEvent isMorphing:$isMorphing isVisible:${visibility == View.VISIBLE}")
        if (visibility == View.VISIBLE) {
            // Returning false leaves events unconsumed, so no new stroke starts mid-animation.
            if (isMorphing) return false
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    resetBoxRect()
                    // Restores the background alpha and the stroke alpha and width that the
                    // previous morph animated away.
                    paintBg.color = (0x66 shl 24) or (colorBg and 0x00FFFFFF)
                    paintPath.alpha = 255
                    paintPath.strokeWidth = STROKE_WIDTH
                    downBlockFlag = downBlock?.invoke() ?: true
                    path.moveTo(x, y)
                    touchPoints.add(PointF(x, y))
                    lastX = x
                    lastY = y
                    invalidate()
                    updateBoxRect(lastX.toInt(), lastY.toInt())
                }

                MotionEvent.ACTION_MOVE -> {
                    // The previous point is the control point and the midpoint to the new one the
                    // end, so the curve is smooth but trails the finger by half a segment.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                    touchPoints.add(PointF(x, y))
                    lastX = x
                    lastY = y
                    invalidate()
                    updateBoxRect(lastX.toInt(), lastY.toInt())
                }

                MotionEvent.ACTION_UP -> {
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                    lastX = x
                    lastY = y
                    invalidate()
                    updateBoxRect(lastX.toInt(), lastY.toInt())
                    // Must precede the morph, because onAnimationEnd reports the box fields it
                    // writes.
                    checkBox()
                    startMorphToRect()
                }
            }
            // Consuming DOWN keeps MOVE and UP events coming to this view.
            return true
        } else {
            return false
        }
    }

    /**
     * Box fields and paint state stay until the next ACTION_DOWN.
     */
    fun resetPath() {
        path.reset()
        animatedPath.reset()
        touchPoints.clear()
        invalidate()
    }

    /**
     * Snaps each recorded point to the nearest corner of the stroke's bounds and animates every
     * point from its touch position to that corner; with no recorded points nothing starts.
     */
    fun startMorphToRect(duration: Long = 500L) {
        if (touchPoints.isEmpty()) {
            return
        }

        originalPoints.clear()
        originalPoints.addAll(touchPoints)

        // Generate corner-focused rectangle points
        animatedPath.reset()
        val bounds = RectF()
        // Corner targets come from the path's bounds, not from the box fields, which are already
        // padded.
        path.computeBounds(bounds, true)

        Logger4.debug(TAG, "startMorphToRect size 1 before:${originalPoints.size}")

        // Repeating the first point closes the outline, which isPathClockwise needs.
        if (originalPoints.first() != originalPoints.last()) {
            originalPoints.add(originalPoints.first())
        }

        val clockwise = isPathClockwise(originalPoints)

        Logger4.debug(TAG, "startMorphToRect size 2 before:${originalPoints.size},$clockwise")

        rectPoints.clear()

        val tempPoints = mutableListOf<PointF>()
        for (p in originalPoints) {
            val px = p.x
            val py = p.y
            // Ties go to the right and bottom edges.
            val nx = if (px - bounds.left < bounds.right - px) bounds.left else bounds.right
            val ny = if (py - bounds.top < bounds.bottom - py) bounds.top else bounds.bottom

            if (rectPoints.size > 0) {
                val lp = rectPoints[rectPoints.size - 1]
                val tlp = tempPoints[tempPoints.size - 1]

                // A jump between diagonally opposite corners gets the skipped corner inserted
                if (nx == bounds.right && ny == bounds.bottom && lp.x == bounds.left && lp.y == bounds.top) {
                    // The inserted corner follows the drawing direction, and tempPoints gets a
                    // source point built from the previous touch point and a bounds edge so both
                    // lists keep the same length; a clockwise jump from top-left to bottom-right
                    // inserts top-right, sourced at the previous x on the top edge.
                    if (clockwise) {
                        tempPoints.add(PointF(tlp.x, bounds.top))
                        rectPoints.add(PointF(bounds.right, bounds.top))
                    } else {
                        tempPoints.add(PointF(bounds.left, tlp.y))
                        rectPoints.add(PointF(bounds.left, bounds.bottom))
                    }
                } else if (nx == bounds.left && ny == bounds.bottom && lp.x == bounds.right && lp.y == bounds.top) {
                    if (clockwise) {
                        tempPoints.add(PointF(bounds.right, tlp.y))
                        rectPoints.add(PointF(bounds.right, bounds.bottom))
                    } else {
                        tempPoints.add(PointF(tlp.x, bounds.top))
                        rectPoints.add(PointF(bounds.left, bounds.top))
                    }
                } else if (nx == bounds.left && ny == bounds.top && lp.x == bounds.right && lp.y == bounds.bottom) {
                    if (clockwise) {
                        tempPoints.add(PointF(tlp.x, bounds.bottom))
                        rectPoints.add(PointF(bounds.left, bounds.bottom))
                    } else {
                        tempPoints.add(PointF(bounds.right, tlp.y))
                        rectPoints.add(PointF(bounds.right, bounds.top))
                    }
                } else if (nx == bounds.right && ny == bounds.top && lp.x == bounds.left && lp.y == bounds.bottom) {
                    if (clockwise) {
                        tempPoints.add(PointF(bounds.left, tlp.y))
                        rectPoints.add(PointF(bounds.left, bounds.top))
                    } else {
                        tempPoints.add(PointF(tlp.x, bounds.bottom))
                        rectPoints.add(PointF(bounds.right, bounds.bottom))
                    }
                }
            }

            tempPoints.add(p)
            rectPoints.add(PointF(nx, ny))
        }

        Logger4.debug(TAG, "startMorphToRect size after:${originalPoints.size},${tempPoints.size}")

        // Touch points plus inserted points become the start shape, aligned index by index with
        // rectPoints.
        originalPoints.clear()
        originalPoints.addAll(tempPoints)
        tempPoints.clear()

        isMorphing = true
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float

            // Background alpha falls from 0x66 to 0, stroke alpha from 255 to 33 and width from
            // STROKE_WIDTH to BOX_BORDER; at progress 0.5 the stroke alpha is 255 - 222 * 0.5 =
            // 144.
            paintBg.color = (0x66 * (1 - progress)).toInt() shl 24 or (colorBg and 0x00FFFFFF)
            paintPath.alpha = (255 - (255 - 33) * progress).toInt()
            paintPath.strokeWidth =
                STROKE_WIDTH - (STROKE_WIDTH - BOX_BORDER) * progress

            // 生成动画路径
            animatedPath.reset()
            for (i in originalPoints.indices) {
                val op = originalPoints[i]
                val rp = rectPoints[i]
                // At progress 0 the shape is the stroke, at 1 the rectangle with its corners
                // repeated.
                val x = op.x + (rp.x - op.x) * progress
                val y = op.y + (rp.y - op.y) * progress
                if (i == 0) {
                    animatedPath.moveTo(x, y)
                } else {
                    animatedPath.lineTo(x, y)
                }
            }
            animatedPath.close()

            invalidate()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // upBlock gets the box stored at ACTION_UP; resetPath then clears both paths, so the
            // view is left empty.
            override fun onAnimationEnd(animation: Animator) {
                isMorphing = false
                path.set(animatedPath)
                if (downBlockFlag) {
                    upBlock?.invoke(boxLeft, boxTop, boxRight, boxBottom)
                }
                invalidate()
                resetPath()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.start()
    }
}

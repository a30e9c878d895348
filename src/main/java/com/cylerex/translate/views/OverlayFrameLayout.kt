/*
 * Shows a bitmap under a pan-and-zoom matrix and paints OCR text blocks over it: a background for
 * each block (a white rounded rectangle or the block's own bgBM), then its translated text,
 * rotated by the block angle, with the selected block drawn last in the highlight color.
 * setOcrResult clears the old state and runs ExpansionConfig.calculate on a background coroutine
 * under a mutex; the result is published on the main thread only if no newer call has bumped
 * resultGeneration. Touch handling routes one pointer to tap selection and dragging, and two
 * pointers to pinch zoom. When the finger lifts, an animator slides the image back so it is
 * centered or its edges meet the view. Holding a finger down for 150 ms hides the overlay until
 * release, and the first draw after new content fires effectiveDrawingCompletedListener.
 */
package com.cylerex.translate.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.fenrivio.textrecognize.HiTextBlock
import com.fenrivio.textrecognize.datasource.CompleteResult
import com.lormetia.lib.base.activity.runSafely

import kotlin.math.hypot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import unnamed.DeviceInfo
import unnamed.ExpansionConfig
import unnamed.Logger
import unnamed.PointBounds
import unnamed.QuadGeometry
import unnamed.TextViewUtils

class OverlayFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val TAG = "OverlayFrameLayout"

    /**
     * Shared by the block backgrounds and the debug circles; each user sets the color right before
     * drawing.
     */
    private val mPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
    }

    /**
     * Size and color are overwritten for every block in drawText. Being lazy, it reads
     * textColorDefault only at the first draw, when that property below is already set.
     */
    private val textPaint: TextPaint by lazy {
        TextPaint().apply {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            style = Paint.Style.FILL
            isAntiAlias = true
            color = textColorDefault
        }
    }

    /**
     * The image painted under the overlay in every mode except live and box. It is also used to
     * size bitmapVertex.
     */
    private var bitmap: Bitmap? = null
    private var result: CompleteResult? = null
    /**
     * The four image corners as interleaved x,y pairs (8 floats), clockwise from top-left, in
     * untransformed view coordinates. Built on the first draw after a size is known, and set back
     * to null whenever new content arrives.
     */
    private var bitmapVertex: FloatArray? = null
    private val textColorDefault = Color.BLACK

    /**
     * Lazy because it needs the context's resources. It is used as the text color of the selected
     * block.
     */
    private val textSelectColorDefault: Int by lazy {
        ContextCompat.getColor(context, R.color.colorPrimary)
    }
    private val textBgColorDefault = Color.WHITE
    /**
     * These are converted from dp once at construction. The paddings enlarge each background
     * rectangle and the quad used for tap hit-testing by the same amount, so the tappable area
     * matches what is drawn.
     */
    private val corner = TextViewUtils.dpToPx(3.0f)
    private val textBgPaddingLeft = TextViewUtils.dpToPx(2.0f)
    private val textBgPaddingTop = TextViewUtils.dpToPx(2.0f)
    private val textBgPaddingRight = TextViewUtils.dpToPx(2.0f)
    private val textBgPaddingBottom = TextViewUtils.dpToPx(2.0f)


    /**
     * Set by handleZoom on every two-finger move. handleDrag uses it to skip the first
     * single-finger move after a pinch, so the stale lastDrag point does not cause a jump.
     */
    private var isScaleHandle = false /* 是否是双指 */
    /**
     * True while the rollback animation runs. Drag and zoom ignore moves during that time so they
     * do not fight the animator.
     */
    private var isDragRollbackAnim = false
    /**
     * Set by DownDismissRunnable when a finger stays down past 150 ms. dispatchDraw then paints
     * only the image. It is cleared on up, on cancel or when a second finger lands.
     */
    private var isTouchSingleDownDraw = false
    /**
     * When true, the next dispatchDraw clears it and posts effectiveDrawingCompletedListener 100
     * ms later, so the listener fires once per new piece of content.
     */
    private var effectiveDrawing = false
    /**
     * Index into result.ocrResult.hiTextBlock, or -1 when nothing is selected.
     */
    var selectPosition = -1

    /**
     * Maps the offset image space to the screen. invertMatrix is scratch space for turning touch
     * points back into image space.
     */
    private val currentMatrix = Matrix()
    private val invertMatrix = Matrix()

    /**
     * Stays 1 unless the image is larger than the view. It then becomes the fit scale, which is
     * also the lower bound for pinch zoom-out.
     */
    private var defaultScale = 1.0f //默认缩放比例：以能完全显示图片为标准，
    private var currentScale = 1.0f //当前缩放比例

    /**
     * Pixel size of the source bitmap, used to center it in the view through the offsets computed
     * in dispatchDraw and onTouchEvent.
     */
    private var resourceWidth = 0
    private var resourceHeight = 0

    private var lastDragX = -1.0f
    private var lastDragY = -1.0f

    private var lastScaleX0 = -1.0f
    private var lastScaleX1 = -1.0f
    private var lastScaleY0 = -1.0f
    private var lastScaleY1 = -1.0f

    /**
     * Single-finger down position and time. A release counts as a tap only within TIME_SELECT_DOWN
     * (200 ms) of the down.
     */
    private var downX = 0
    private var downY = 0
    private var downTime = 0L
    private val TIME_SELECT_DOWN = 200L

    /**
     * The translation already applied by the current rollback animation. The update listener adds
     * only the difference each frame.
     */
    var animTranslateX = 0.0f
    var animTranslateY = 0.0f
    var overLayVisibleListener: ((Boolean) -> Unit)? = null // 可见性
    var effectiveDrawingCompletedListener: (() -> Unit)? = null //第一次绘制
    var selectTextBlockListener: ((Int) -> Unit)? = null

    /**
     * Live, object and box modes disable drag, zoom and rollback. Live and box also skip the black
     * fill and the bitmap. In translate-VIP mode only the selected block gets a background and
     * text.
     */
    var drawType = DRAW_TYPE_TRANSLATE

    companion object {
        const val DRAW_TYPE_LIVE = 1
        const val DRAW_TYPE_OBJECT = 2
        const val DRAW_TYPE_TRANSLATE = 3
        const val DRAW_TYPE_TRANSLATE_VIP = 4
        const val DRAW_TYPE_BOX = 5
    }


    init {
        init(context)
    }

    private fun init(context: Context) {
    }

    /**
     * Lazy because the touch slop comes from the context's ViewConfiguration.
     */
    private val TOUCH_SLOP by lazy { ViewConfiguration.get(context).scaledTouchSlop }

    /**
     * Starts at the screen size and is replaced by the real view size in onSizeChanged.
     */
    private val viewRect: RectF by lazy {
        val right = DeviceInfo.screenWidth().toFloat()
        val bottom = DeviceInfo.screenHeight().toFloat()
        RectF(0f, 0f, right, bottom)
    }

    private fun distance(x0: Float, y0: Float, x1: Float, y1: Float): Float {
        return hypot((x0 - x1).toDouble(), (y0 - y1).toDouble()).toFloat()
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        viewRect.right = w.toFloat()
        viewRect.bottom = h.toFloat()
    }

    fun setResourceWidthHeight(resourceWidth: Int, resourceHeight: Int) {
        this.resourceWidth = resourceWidth
        this.resourceHeight = resourceHeight
    }


    /**
     * Paints one block's background in the canvas's offset image space. The rectangle is the
     * bounding box of points plus padding. If expandPoints exist, the box grows by the difference
     * in width (and height) between expandPoints and points, on the side named by expandType.
     * Example: points 100 wide and expandPoints 120 wide give comp_r = 20. With typeLeft the left
     * edge moves 20 further left; with typeRight the right edge moves 20 right; with typeBottom
     * only the height grows downward; any other type adds nothing. comp_t starts at zero and no
     * case changes it.
     */
    private fun drawTextBg(
        block: HiTextBlock,
        position: Int,
        canvas: Canvas,
        isSelect: Boolean = false,
        angle: Float,
        points: List<Point>?,
        bitmap: Bitmap?
    ) {
        val fillType = drawType

        // VIP mode draws a background only for the selected block.
        if (!isSelect && fillType == DRAW_TYPE_TRANSLATE_VIP) {
            Logger.d(TAG, "drawTextBg return position:$position isSelect:$isSelect")
            return
        }
        //绘制文本背景
        if (points == null || points.size < 4) {
            Logger.d(TAG, "drawTextBg return position:$position points?.size:${points?.size ?: 0}")
            return
        }
        val centerX = PointBounds.centerX(points!!)
        val centerY = PointBounds.centerY(points)
        val w = PointBounds.width(points).toFloat()
        val h = PointBounds.height(points).toFloat()

        var comp_l = 0.0f
        var comp_t = 0.0f
        var comp_r = 0.0f
        var comp_b = 0.0f

        val expandPoints = block.expandPoints
        expandPoints?.let {
            val expand_w = PointBounds.width(it)
            val expand_h = PointBounds.height(it)
            comp_r = expand_w - w
            comp_b = expand_h - h
            when (block.expandType) {
                ExpansionConfig.typeLeft() -> {
                    comp_l = -comp_r
                    comp_r = 0f
                    comp_t = 0f
                    comp_b = 0f
                }
                ExpansionConfig.typeRight() -> {
                    comp_b = 0f
                }
                ExpansionConfig.typeBottom() -> {
                    comp_t = 0f
                    comp_r = 0f
                }
                else -> {
                    comp_r = 0f
                    comp_b = 0f
                }
            }
        }

        Logger.d(
            TAG,
            "drawTextBg position:$position isSelect=$isSelect center:$centerX,$centerY wh:$w,$h angle:$angle"
        )
        // Rotating about the box center lets the rectangle be drawn axis-aligned in the rotated
        // frame, matching the rotation drawText applies to the same block.
        canvas.save()
        canvas.rotate(angle, centerX, centerY)
        try {
            // Without a bgBM the padded box gets a solid white rounded rectangle. Otherwise the
            // whole bgBM is stretched into the same integer-rounded box.
            if (bitmap == null) {
                Logger.d(TAG, "drawTextBg  position:$position bgBM == null")
                mPaint.color = textBgColorDefault
                canvas.drawRoundRect(
                    centerX - w / 2 - textBgPaddingLeft + comp_l,
                    centerY - h / 2 - textBgPaddingTop + comp_t,
                    centerX + w / 2 + textBgPaddingRight + comp_r,
                    centerY + h / 2 + textBgPaddingBottom + comp_b,
                    corner,
                    corner,
                    mPaint
                )

            } else {
                Logger.d(
                    TAG,
                    "drawTextBg 高斯模糊背景  position:$position ${bitmap.isRecycled} ${bitmap.width},${bitmap.height} $w,$h $centerX,$centerY"
                )
                val src = Rect(0, 0, bitmap.width, bitmap.height)
                val des = Rect()
                des.left = (centerX - w / 2 - textBgPaddingLeft + comp_l).toInt()
                des.top = (centerY - h / 2 - textBgPaddingTop + comp_t).toInt()
                des.right = (centerX + w / 2 + textBgPaddingRight + comp_r).toInt()
                des.bottom = (centerY + h / 2 + textBgPaddingBottom + comp_b).toInt()
                canvas.drawBitmap(bitmap, src, des, null)
            }
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
        canvas.restore()
    }


    /**
     * Lays out one block's text inside the block's box and draws it rotated about the box center.
     * The caller passes expandPoints as points when they exist. In VIP mode unselected blocks are
     * skipped, and the selected block uses textSelectColorDefault instead of its own color.
     */
    private fun drawText(
        position: Int,
        block: HiTextBlock,
        canvas: Canvas,
        text: String,
        angle: Float,
        points: List<Point>?,
        isSelect: Boolean = false,
        hitTextPoints: List<Point>? = null,
        textColor: Int? = null,
        desTextSize: Float,
        maxLines: Int,
        isExpand: Boolean = false,
    ) {
        val fillType = drawType
        if (!isSelect && fillType == DRAW_TYPE_TRANSLATE_VIP) {
            return
        }
        //绘制文本
        if (visibility == VISIBLE && points != null && points.size >= 4) {
            val centerX = PointBounds.centerX(points)
            val centerY = PointBounds.centerY(points)
            val w = PointBounds.width(points).toFloat()
            val h = PointBounds.height(points)
            Logger.d(
                TAG,
                "drawText position:$position isSelect=$isSelect text:$text fontSize:$desTextSize maxLines:$maxLines" +
                        " center:$centerX,$centerY w:$w"
            )
            canvas.save()
            canvas.rotate(angle, centerX, centerY)
            try {
                val te = text
                val textColor = textColor ?: textColorDefault
                textPaint.textSize = desTextSize
                textPaint.color = if (isSelect) textSelectColorDefault else textColor
                // Expanded blocks wrap freely to the box width with no line limit. Other blocks
                // are capped at maxLines (at least 1) and end in an ellipsis.
                val textLayout =
                    if (isExpand) {
                        StaticLayout.Builder.obtain(
                            te, 0, te.length,
                            textPaint, w.toInt()
                        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setIncludePad(false)
                            .build()
                    } else {
                        StaticLayout.Builder.obtain(
                            te, 0, te.length,
                            textPaint, w.toInt()
                        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setIncludePad(false)
                            .setMaxLines(Math.max(1, maxLines))
                            .setEllipsize(TextUtils.TruncateAt.END)
                            .build()
                    }

                // Puts the layout's left edge at the box's left edge and centers it vertically.
                // Example: center y 200 and layout height 40 put the top at 180.
                canvas.translate(centerX - w / 2, centerY - textLayout.height / 2)
                textLayout.draw(canvas)
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
            canvas.restore()
        } else {
            Logger.d(
                TAG,
                "drawText position:$position isSelect=$isSelect text:$text"
                        + "  points == null || points.size < 4 "
                        + " visibility=$visibility"
            )
        }
    }

    /**
     * Balances the canvas.save() made in dispatchDraw before it translates by the image offset,
     * then fires the completion listener once if effectiveDrawing was set.
     */
    private fun drawEnd(canvas: Canvas) {
        canvas.restore()
        if (effectiveDrawing) {
            effectiveDrawing = false
            postDelayed({ effectiveDrawingCompletedListener?.invoke() }, 100)
        }
    }

    /**
     * Maps the touch through the inverse of currentMatrix and subtracts the offset (l, t) to reach
     * block coordinates. It then tests each block's hit quad, last block first. Example: a matrix
     * that doubles about the origin maps a touch at (300, 200) to (150, 100); with offsets (20,
     * 10) the test point is (130, 90). A hit on the selected block clears the selection, and a hit
     * elsewhere selects that block; both return true. A miss clears the selection and returns
     * false.
     */
    private fun hitTextBlock(x: Int, y: Int, l: Int, t: Int): Boolean {
        val ocrResult = result?.ocrResult?.hiTextBlock ?: run {
            Logger.d(TAG, "hitTextBlock null")
            selectPosition = -1
            return false
        }

        currentMatrix.invert(invertMatrix)
        srcFloatArray[0] = x.toFloat()
        srcFloatArray[1] = y.toFloat()
        invertMatrix.mapPoints(desFloatArray, srcFloatArray)
        val targetX = desFloatArray[0].toInt()
        val targetY = desFloatArray[1].toInt()
        Logger.d(TAG, "hitTextBlock offset:$l,$t  xy:$x,$y -> $targetX,$targetY")

        // 从最上层（最后绘制）的文本块开始检测
        result?.ocrResult?.hiTextBlock?.indices?.reversed()!!.forEach { index ->
            result?.ocrResult?.hiTextBlock?.get(index)?.let { block ->
                var textPoints =
                    if (block.expandPoints.isNullOrEmpty()) block.points
                    else block.expandPoints
                textPoints?.let {
                    if (it.size >= 4) {
                        // The hit quad is cached on the block as hitPoints. On first use it is
                        // built by QuadGeometry.rotatedQuad from the block's points, angle and the
                        // same paddings the background uses.
                        val hitPoints = block.hitPoints
                            ?: QuadGeometry.rotatedQuad(
                                it,
                                block.angle,
                                textBgPaddingLeft,
                                textBgPaddingTop,
                                textBgPaddingRight,
                                textBgPaddingBottom
                            ).also {
                                block.hitPoints = it
                            }

                        if (PointBounds.contains(hitPoints, targetX - l, targetY - t)) {
                            if (selectPosition == index) {
                                Logger.d(TAG, "hitTextBlock true 1 $index $block")
                                selectPosition = -1
                            } else {
                                Logger.d(TAG, "hitTextBlock true 2 $index $block")
                                selectPosition = index
                            }
                            return true
                        }
                    }
                }
            }
        }
        Logger.d(TAG, "hitTextBlock false")
        selectPosition = -1
        return false
    }

    // 松开 是否需要回弹
    private fun startAutoScrollAnim() {
        val bitmapVertex = bitmapVertex ?: return
        if (bitmapVertex.size >= 8) {
            isDragRollbackAnim = true
            var offsetDX = 0.0f
            var offsetDY = 0.0f

            // 当前bitmap的四个角对应的四个点
            currentMatrix.mapPoints(desFloatArray, bitmapVertex)

            val left = desFloatArray[0]
            val right = desFloatArray[2]
            val w = right - left
            if (w > measuredWidth) {
                if (left > 0.0f) {
                    offsetDX = -left
                } else if (right < measuredWidth) {
                    offsetDX = measuredWidth - right
                }
            } else {
                offsetDX = (measuredWidth - w) / 2 - left
            }
            Logger.d(
                TAG,
                "startAutoScrollAnim  offsetDX:$offsetDX w:$w,$measuredWidth x:$left,$right"
            )
            val top = desFloatArray[1]
            val bottom = desFloatArray[5]
            val h = bottom - top
            if (h > measuredHeight) {
                if (top > 0.0f) {
                    offsetDY = -top
                } else if (bottom < measuredHeight) {
                    offsetDY = measuredHeight - bottom
                }
            } else {
                offsetDY = (measuredHeight - h) / 2 - top
            }
            Logger.d(
                TAG,
                "startAutoScrollAnim  offsetDY:$offsetDY h:$h,$measuredHeight y:$top,$bottom"
            )
            // If nothing needs moving, the flag is cleared here because the animator will not run
            // to clear it.
            if (offsetDX == 0.0f && offsetDY == 0.0f) {
                isDragRollbackAnim = false
                return
            }

            // Progress runs from 0 to 1, so dx rises from 0 to offsetDX. Subtracting the previous
            // animTranslateX applies only the increment, so the frames add up to exactly offsetDX.
            dragRollbackAnim.addUpdateListener {
                val progress = it.animatedValue as Float
                val dx = offsetDX * progress
                val dy = offsetDY * progress
                val tx = dx - animTranslateX
                val ty = dy - animTranslateY
                animTranslateX = dx
                animTranslateY = dy
                currentMatrix.postTranslate(tx, ty)
                postInvalidate()
            }
            dragRollbackAnim.start()
        }
    }

    /**
     * Clamps into [1, 2]. Example: 0.8 becomes 1 and 2.5 becomes 2.
     */
    private fun scaleLimit(scale: Float): Float {
        return if (scale <= 1.0f) {
            1.0f
        } else if (scale > 2.0f) {
            2.0f
        } else scale
    }

    /**
     * Pans the image with one finger by post-translating currentMatrix by the finger's movement
     * since the last event.
     */
    private fun handleDrag(event: MotionEvent) {
        when (drawType) {
            DRAW_TYPE_LIVE, DRAW_TYPE_OBJECT, DRAW_TYPE_BOX -> {
                Logger.d(TAG, "handleDrag drawType:$drawType  不能移动")
                return
            }
        }
        //处理拖动操作
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                Logger.d(TAG, "handleDrag ACTION_DOWN")
                isScaleHandle = false
                lastDragX = x
                lastDragY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // The first single-finger move after a pinch only re-bases lastDrag (below), so
                // the remaining finger does not jump the image.
                if (isScaleHandle) {
                    isScaleHandle = false
                    Logger.d(TAG, "handleDrag lastDrag:$lastDragX,$lastDragY xy:$x,$y")
                } else {
                    //防止双指切换单指
                    if (!isDragRollbackAnim) {
                        val dx = x - lastDragX
                        val dy = y - lastDragY
                        Logger.d(TAG, "handleDrag dxy:$dx,$dy")
                        // The move is applied first, then corrected. Example: view width 1080
                        // gives a half of 540; if a leftward drag of 30 leaves the right edge at
                        // 520, backDx = 30 cancels it. The half-sizes use integer division.
                        currentMatrix.postTranslate(dx, dy)
                        bitmapVertex?.let {
                            if (it.size >= 8) {
                                currentMatrix.mapPoints(desFloatArray, bitmapVertex)
                                //图片边缘越过半屏时抵消本次位移
                                val left = desFloatArray[0]
                                val right = desFloatArray[2]
                                val first = measuredWidth / 2
                                val backDx = if ((dx < 0 && right < first) || (dx > 0 && left > first)) {
                                    -dx
                                } else {
                                    0f
                                }
                                Logger.d(
                                    TAG,
                                    "handleDrag bitmapVertex  dx:$dx,$backDx halfW:$first x:$left,$right"
                                )
                                val top = desFloatArray[1]
                                val bottom = desFloatArray[5]
                                val halfH = measuredHeight / 2
                                val backDy = if ((dy < 0 && bottom < halfH) || (dy > 0 && top > halfH)) {
                                    -dy
                                } else {
                                    0f
                                }
                                Logger.d(
                                    TAG,
                                    "handleDrag bitmapVertex  dy:$dy,$backDy halfH:$halfH y:$top,$bottom"
                                )
                                currentMatrix.postTranslate(backDx, backDy)

                            }
                        }
                        invalidate()
                    }
                }
                // Re-based even when the move was skipped, so the next delta is measured from
                // here.
                lastDragX = x
                lastDragY = y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                Logger.d(TAG, "handleDrag ACTION_UP ACTION_CANCEL")
                isScaleHandle = false
            }
            else -> {
                Logger.d(TAG, "handleDrag else actionMasked:" + event.actionMasked)
            }
        }
    }

    /**
     * Zooms about the midpoint of the two fingers. It reads pointers 0 and 1, so onTouchEvent
     * calls it only when the pointer count is two.
     */
    private fun handleZoom(event: MotionEvent) {
        when (drawType) {
            DRAW_TYPE_LIVE, DRAW_TYPE_OBJECT, DRAW_TYPE_BOX -> {
                Logger.d(TAG, "handleZoom drawType:$drawType  不能缩放")
                return
            }
        }
        //处理缩放操作
        val x0 = event.getX(0)
        val y0 = event.getY(0)

        val x1 = event.getX(1)
        val y1 = event.getY(1)

        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
                Logger.d(TAG, "handleZoom ACTION_UP ACTION_CANCEL")
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                lastScaleX0 = x0
                lastScaleY0 = y0

                lastScaleX1 = x1
                lastScaleY1 = y1
                Logger.d(TAG, "handleZoom ACTION_POINTER_DOWN")
            }
            MotionEvent.ACTION_MOVE -> {
                isScaleHandle = true
                //防止双指切换单指
                if (!isDragRollbackAnim) {
                    // The scale factor is the ratio of the new finger distance to the old one.
                    // Example: 200 to 250 gives 1.25, taking currentScale from 1 to 1.25.
                    // Shrinking below defaultScale snaps to defaultScale. Growing past 4 snaps to
                    // 4: currentScale 3.5 times 1.25 would be 4.375, so the factor becomes 4 / 3.5
                    // ≈ 1.143.
                    val dist = distance(lastScaleX0, lastScaleY0, lastScaleX1, lastScaleY1)
                    val dist2 = distance(x0, y0, x1, y1)
                    Logger.d(TAG, "handleZoom dist:$dist,$dist2")
                    if (dist > 0 && dist2 > 0) {
                        var scaleFactor = dist2 / dist
                        val scale = currentScale * scaleFactor
                        Logger.d(
                            TAG,
                            "handleZoom scale scaleFactor:$scaleFactor scale:$scale->$currentScale defaultScale:$defaultScale"
                        )
                        val centerX = (x0 + x1) / 2
                        val centerY = (y0 + y1) / 2
                        //应该先与缩小比例最小值
                        if (scale <= defaultScale && scaleFactor < 1f) {
                            scaleFactor = defaultScale / currentScale
                            currentScale = defaultScale
                            Logger.d(TAG, "handleZoom scale 1 scaleFactor:$scaleFactor center:$centerX,$centerY")
                        } else if (scale >= 4.0f && scaleFactor > 1f) {
                            scaleFactor = 4f / currentScale
                            currentScale = 4f
                            Logger.d(TAG, "handleZoom scale 2 scaleFactor:$scaleFactor center:$centerX,$centerY")
                        } else {
                            currentScale = scale
                            Logger.d(TAG, "handleZoom scale else scaleFactor:$scaleFactor center:$centerX,$centerY")
                        }
                        // postScale about the screen-space finger midpoint keeps the content under
                        // the fingers in place.
                        currentMatrix.postScale(scaleFactor, scaleFactor, centerX, centerY)
                        invalidate()
                    }
                }
                // Re-based on every move, including ones skipped during rollback, so the next
                // ratio does not compound.
                lastScaleX0 = x0
                lastScaleY0 = y0
                lastScaleX1 = x1
                lastScaleY1 = y1
            }
            else -> {
                Logger.d(TAG, "handleZoom else actionMasked:" + event.actionMasked)
            }
        }
    }

    /**
     * A shared 250 ms animator. Both end and cancel clear the accumulated translation and the
     * rollback flag so drag and zoom work again.
     */
    private val dragRollbackAnim by lazy {
        ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 250
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    Logger.d(TAG, "startAutoScrollAnim  onAnimationStart")
                }

                override fun onAnimationEnd(animator: Animator) {
                    Logger.d(TAG, "startAutoScrollAnim  onAnimationEnd")
                    animTranslateX = 0f
                    animTranslateY = 0f
                    isDragRollbackAnim = false
                }

                override fun onAnimationCancel(animator: Animator) {
                    Logger.d(TAG, "startAutoScrollAnim  onAnimationCancel")
                    animTranslateX = 0f
                    animTranslateY = 0f
                    isDragRollbackAnim = false
                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
        }
    }

    /**
     * loaderEngine computes the block layout for a result. The mutex keeps one calculation running
     * at a time. resultGeneration rises on every setOcrResult and setOcrBitmap, so an older
     * calculation finishing late is dropped.
     */
    private val loaderEngine by lazy { ExpansionConfig() }
    private val calculateLock = Mutex()
    private var resultGeneration = 0

    /**
     * Scratch arrays of four points, reused by hit-testing, dragging and rollback on the main
     * thread. Reusing them avoids allocating per event.
     */
    private val desFloatArray by lazy { FloatArray(8) }
    private val srcFloatArray by lazy { FloatArray(8) }

    private fun getDrawTextColor(block: HiTextBlock): Int? {
        return block.textColor
    }

    /**
     * The offsets center the unscaled image in the view. Example: view 1080x1920 and image
     * 1000x1500 give offsets (40, 210).
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        val start = System.currentTimeMillis()
        var offsetX = if (resourceWidth > 0 && measuredWidth > 0) {
            (measuredWidth - resourceWidth) / 2
        } else 0
        var offsetY = if (resourceHeight > 0 && measuredHeight > 0) {
            (measuredHeight - resourceHeight) / 2
        } else 0

        Logger.d(
            TAG,
            "dispatchDraw drawType:$drawType" +
                    " isTouchDown=$isTouchSingleDownDraw list:${result?.ocrResult?.hiTextBlock?.size}" +
                    " selectPosition:$selectPosition view:${measuredWidth},$measuredHeight" +
                    "  bm:$resourceWidth,$resourceHeight offset:$offsetX,$offsetY"
        )

        if (bitmap?.isRecycled == true) {
            Logger.d(TAG, "dispatchDraw bitmap isRecycled")
            return
        }
        //显示是按照原大小显示(一般都要缩放) w小于图片的w，h小于图片的h,默认缩小
        if ((offsetX < 0 || offsetY < 0) && defaultScale == 1.0f) {
            val scaleWidth = measuredWidth.toFloat() / resourceWidth
            val scaleHeight = measuredHeight.toFloat() / resourceHeight
            defaultScale = scaleWidth.coerceAtMost(scaleHeight)

            currentScale *= defaultScale
            currentMatrix.postScale(defaultScale, defaultScale, measuredWidth / 2f, measuredHeight / 2f)
            Logger.d(TAG, "dispatchDraw defaultScale:$defaultScale currentScale:$currentScale")
        }

        //图片四个角的坐标
        if (bitmapVertex == null
            && measuredWidth != 0 && measuredHeight != 0
            && resourceWidth != 0 && resourceHeight != 0
        ) {
            bitmap?.let {
                if (!it.isRecycled) {
                    bitmapVertex = floatArrayOf(
                        offsetX.toFloat(), offsetY.toFloat(),
                        (offsetX + resourceWidth).toFloat(), offsetY.toFloat(),
                        (offsetX + resourceWidth).toFloat(), (offsetY + resourceHeight).toFloat(),
                        offsetX.toFloat(), (offsetY + resourceHeight).toFloat()
                    )
                }
            }
        }

        // Live and box modes draw no background or bitmap, so the blocks sit over whatever the
        // children drew. Other modes fill black, then draw the bitmap under the matrix.
        if (drawType == DRAW_TYPE_LIVE || drawType == DRAW_TYPE_BOX) {
            canvas.concat(currentMatrix)
        } else {
            canvas.drawARGB(255, 0, 0, 0)
            canvas.concat(currentMatrix)
            try {
                bitmap?.let {
                    canvas.drawBitmap(it, offsetX.toFloat(), offsetY.toFloat(), null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // This save is restored in drawEnd. After the translate, block points are in image pixel
        // space.
        canvas.save()
        canvas.translate(offsetX.toFloat(), offsetY.toFloat())

        // During a long press only the image is shown.
        if (isTouchSingleDownDraw) {
            drawEnd(canvas)
            return
        }
        //第一次先绘制背景
        result?.ocrResult?.hiTextBlock?.forEachIndexed { index, block ->
            if (block.translation.isNullOrEmpty()) return@forEachIndexed
            val isSelect = index == selectPosition
            drawTextBg(block, index, canvas, isSelect, block.angle, block.points, block.bgBM)
        }

        //第二次再绘制文本，才能防止被背景覆盖
        var selectTextBlock: HiTextBlock? = null
        result?.ocrResult?.hiTextBlock?.forEachIndexed { index, block ->
            val translation = block.translation
            Logger.d(
                TAG,
                "dispatchDraw drawText 选中：$index,$selectPosition"
                        + " angle=${block.angle}"
                        + " text:$translation "
                        + " 原文：${block.text}"
            )
            if (translation.isNullOrEmpty()) return@forEachIndexed
            // The selected block is held back and drawn after the rest so its text is on top.
            if (index == selectPosition) {
                selectTextBlock = block
                return@forEachIndexed
            }
            block.let {
                drawText(
                    index, it, canvas, translation, it.angle,
                    if (it.expandPoints.isNullOrEmpty()) it.points else it.expandPoints,
                    index == selectPosition, it.hitPoints, getDrawTextColor(it), it.fontSize, it.maxLines,
                    !it.expandPoints.isNullOrEmpty()
                )
            }
        }
        selectTextBlock?.let { block ->
            drawText(
                selectPosition, block, canvas, block.translation ?: "", block.angle,
                if (block.expandPoints.isNullOrEmpty()) block.points else block.expandPoints,
                true, block.hitPoints, block.textColor, block.fontSize, block.maxLines, !block.expandPoints.isNullOrEmpty()
            )
        }

        drawEnd(canvas)

    }

    private fun testDrawTouchDown(canvas: Canvas) {
        //测试点击点
        mPaint.color = Color.CYAN
        canvas.drawCircle(downX.toFloat(), downY.toFloat(), 4f, mPaint)
    }

    private fun testDrawServerBlock(canvas: Canvas) {
        Logger.d(TAG, "drawServerBlock ********** start **********")
        //测试服务器返回
        mPaint.color = Color.RED
        result?.ocrResult?.serverBlock?.forEach { block ->
            val str = StringBuffer()
            block.paragraphs?.forEach { paragraphs ->
                val strWords = StringBuffer()
                paragraphs.words?.forEach { words ->
                    val strSymbols = StringBuffer()
                    words.symbols?.forEachIndexed { index, symbols ->
                        strSymbols.append(symbols.text)
                    }
                    Logger.d(TAG, "drawServerBlock words ${words.symbols?.size} ${strSymbols}")
                    strWords.append(strSymbols)
                }
                Logger.d(TAG, "drawServerBlock paragraphs ${paragraphs.words?.size} ${strWords}")
                str.append(strWords)
            }
            Logger.d(TAG, "drawServerBlock **** blocks ${block.paragraphs?.size} ${str}")

            block.boundingBox.vertices?.forEach {
                if (it.x != null && it.y != null) {
                    mPaint.color = Color.YELLOW
                    mPaint.alpha = 180
                    canvas.drawCircle(it.x.toFloat(), it.y.toFloat(), 4f, mPaint)
                } else {
                    Logger.d(TAG, "drawServerBlock boundingBox blocks ${block.boundingBox.vertices} null")
                }
            }
            block.paragraphs?.forEach { paragraphs ->
                paragraphs.boundingBox.vertices?.forEach {
                    if (it.x != null && it.y != null) {
                        mPaint.color = Color.RED
                        mPaint.alpha = 180
                        canvas.drawCircle(it.x.toFloat(), it.y.toFloat(), 2f, mPaint)
                    } else {
                        Logger.d(TAG, "drawServerBlock boundingBox paragraph ${paragraphs.boundingBox.vertices} null")
                    }
                }
            }
        }
    }

    private fun testDrawRectPoints(canvas: Canvas) {
        result?.ocrResult?.hiTextBlock?.forEachIndexed { index, hiTextBlock ->
            if (index == selectPosition) {
                mPaint.color = Color.RED
                hiTextBlock.expandRightPoints?.forEach {
                    canvas.drawCircle(it.x.toFloat(), it.y.toFloat(), 3f, mPaint)
                }
                mPaint.color = Color.YELLOW
                hiTextBlock.expandBottomPoints?.forEach {
                    canvas.drawCircle(it.x.toFloat(), it.y.toFloat(), 3f, mPaint)
                }
                mPaint.color = Color.GREEN
                hiTextBlock.points?.forEach {
                    canvas.drawCircle(it.x.toFloat(), it.y.toFloat(), 2f, mPaint)
                }
            }
        }
    }

    private fun testDrawOCRServerResult(canvas: Canvas) {
        mPaint.color = Color.RED
        result?.ocrResult?.ocrServerResult?.textAnnotations?.forEach { textAnnotations ->
            textAnnotations.boundingPoly?.vertices?.forEach {
                if (it.x != null && it.y != null) {
                    canvas.drawCircle(it.x!!.toFloat(), it.y!!.toFloat(), 2f, mPaint)
                }
            }
        }
    }

    /**
     * A single instance, so removeCallbacks cancels exactly the runnable that was posted.
     */
    private val downDismissDraw by lazy { DownDismissRunnable(this) }

    /**
     * With one pointer, down records the touch and schedules the overlay to hide after 150 ms, and
     * moving past the touch slop cancels that. An up within 200 ms that did not hide the overlay
     * hit-tests and reports selectPosition. The event always goes to handleDrag too. With two
     * pointers the hide is cancelled and the event goes to handleZoom. Up or cancel in a pannable
     * mode starts the rollback. Every event is consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        val e = event
        val x = e?.x?.toInt() ?: -1
        val y = e?.y?.toInt() ?: -1

        val iDown = System.currentTimeMillis()
        Logger.d(TAG, "onTouchEvent_action:${e?.action} xy:${x},${y}" +
                " wh:${width},${height} pointerCount:${event?.pointerCount} drawType:$drawType")

        // Same offsets as dispatchDraw, so taps are tested against where the blocks were drawn.
        val offsetX = if (resourceWidth > 0 && measuredWidth > 0) {
            (measuredWidth - resourceWidth) / 2
        } else 0
        val offsetY = if (resourceHeight > 0 && measuredHeight > 0) {
            (measuredHeight - resourceHeight) / 2
        } else 0
        when (event?.pointerCount) {
            1 -> {
                when (event?.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downTime = iDown
                        isTouchSingleDownDraw = false
                        downX = x
                        downY = y
                        postDelayed(downDismissDraw, 150L)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (Math.abs(x - downX) > TOUCH_SLOP
                            || Math.abs(y - downY) > TOUCH_SLOP
                        ) {
                            removeCallbacks(downDismissDraw)
                        }
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        if (event.actionMasked == MotionEvent.ACTION_UP
                            && iDown - downTime <= TIME_SELECT_DOWN && !isTouchSingleDownDraw) { //点击消失后不再重绘
                            hitTextBlock(x, y, offsetX, offsetY)
                            if (visibility == VISIBLE
                                && result?.ocrResult?.hiTextBlock.isNullOrEmpty().not()) {
                                selectTextBlockListener?.invoke(selectPosition)
                            }
                        }
                        removeCallbacks(downDismissDraw)
                        isTouchSingleDownDraw = false
                        postInvalidate()

                    }
                    else -> {
                    }
                }
                handleDrag(e!!)
            }
            2 -> {
                //pointerCount 2不为空
                removeCallbacks(downDismissDraw)
                isTouchSingleDownDraw = false
                postInvalidate()
                handleZoom(e!!)
            }
            else -> {
            }
        }
        if (e?.actionMasked == MotionEvent.ACTION_UP || e?.actionMasked == MotionEvent.ACTION_CANCEL) {
            when (drawType) {
                DRAW_TYPE_LIVE, DRAW_TYPE_BOX, DRAW_TYPE_OBJECT -> {

                }
                else -> {
                    Logger.d(TAG, "onTouchEvent_action isDragRollbackAnim:$isDragRollbackAnim")
                    if (!isDragRollbackAnim) {
                        startAutoScrollAnim()
                    }
                }
            }
        }
        return true
    }

    /**
     * Holds the layout and hides the overlay by setting the flag and requesting a redraw.
     */
    private class DownDismissRunnable(private val layout: OverlayFrameLayout) : Runnable {
        override fun run() {
            layout.isTouchSingleDownDraw = true
            layout.postInvalidate()
        }
    }

    /**
     * Android also calls this when an ancestor's visibility changes; the listener receives whether
     * the value passed in is VISIBLE.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        overLayVisibleListener?.invoke(visibility == View.VISIBLE)
    }

    /**
     * Replaces the shown content. Old block backgrounds are recycled, the selection and corners
     * are cleared, the matrix is reset and the new bitmap's size is recorded. With OCR data, the
     * block layout is computed in the background and stored only if this is still the newest call.
     */
    fun setOcrResult(
        result: CompleteResult? = null,
        bitmap: Bitmap? = null,
        drawType: Int
    ) {
        Logger.d(
            TAG, "setOcrResult ocrResult isRecycled:"
                    + bitmap?.isRecycled
                    + " drawType:" + drawType + ',' + effectiveDrawing
        )
        // Without OCR data the flag is set up front, so that the next draw fires the completion
        // listener. Otherwise it is set once the calculated result is stored.
        effectiveDrawing = result?.ocrResult == null
        // Captured before launching, so the coroutine can tell whether a later call replaced it.
        val generation = ++resultGeneration
        this.drawType = drawType

        // The previous result's per-block background bitmaps are recycled before the result is
        // dropped.
        this.result?.ocrResult?.hiTextBlock?.forEach { block ->
            block.bgBM?.let {
                if (!it.isRecycled) {
                    block.bgBM?.recycle()
                    block.bgBM = null
                }
            }
        }

        // Listeners hear -1 so any UI tied to the old selection resets.
        selectPosition = -1
        selectTextBlockListener?.invoke(selectPosition)

        this.bitmapVertex = null
        this.result = null
        runSafely { Glide.with(this).clear(this) }
        this.bitmap = bitmap
        bitmap?.let {
            if (!it.isRecycled) {
                setResourceWidthHeight(it.width, it.height)
            }
        }

        // Without OCR data there is nothing to calculate; only the bitmap is shown.
        if (result?.ocrResult == null) {
            resetMatrix()
            return
        }

        resetMatrix()

        val tDraw = drawType
        // The calculation runs on Dispatchers.Default in a new MainScope. Example: if calls with
        // generations 1 and 2 overlap and 1 finishes last, 1 != 2 and its result is discarded.
        MainScope().launch(Dispatchers.Default) {
            val start = System.currentTimeMillis()
            calculateLock.withLock {
                loaderEngine.calculate(
                    context, tDraw, measuredWidth, measuredHeight,
                    result, bitmap
                )
            }
            Logger.d(TAG, "setOcrResult ocrResult 计算背景字体耗时:" + (System.currentTimeMillis() - start))
            withContext(Dispatchers.Main) {
                if (generation != resultGeneration) return@withContext
                effectiveDrawing = true
                this@OverlayFrameLayout.result = result
                postInvalidate()
            }
        }

    }

    /**
     * Runs setOcrResult again with the current result, bitmap and drawType.
     */
    fun refreshSuccessOcrResult() {
        Logger.d(TAG, "refreshSuccessOcrResult")
        setSuccessOcrResult(result)
    }

    fun resetSelectionForWholeSpeak(selectPosition: Int) {
        this.selectPosition = selectPosition
        postInvalidate()
    }

    /**
     * Reuses the current bitmap and drawType; returns only when both the bitmap and the result are
     * null.
     */
    fun setSuccessOcrResult(
        result: CompleteResult? = null
    ) {
        if (bitmap == null && result == null) {
            Logger.d(TAG, "setSuccessOcrResult null return")
            return
        }
        setOcrResult(result, bitmap, drawType)
    }


    /**
     * Shows a bitmap with no OCR data. Bumping the generation discards any pending calculation,
     * and effectiveDrawing stays false so no completion callback fires.
     */
    fun setOcrBitmap(bitmap: Bitmap? = null, drawType: Int) {
        effectiveDrawing = false
        resultGeneration++
        this.drawType = drawType
        this.result?.ocrResult?.hiTextBlock?.forEach { block ->
            block.bgBM?.let {
                if (!it.isRecycled) {
                    block.bgBM?.recycle()
                    block.bgBM = null
                }
            }
        }
        this.bitmapVertex = null
        this.result = null
        runSafely { Glide.with(this).clear(this) }
        this.bitmap = bitmap
        bitmap?.let {
            if (!it.isRecycled) {
                setResourceWidthHeight(it.width, it.height)
            }
        }

        resetMatrix()
    }

    /**
     * setScale replaces the whole matrix with a pure scale of 1, so the result is the identity.
     * Resetting defaultScale lets the next draw compute the fit scale again.
     */
    fun resetMatrix() {
        defaultScale = 1.0f
        currentScale = 1.0f
        currentMatrix.setTranslate(0.0f, 0.0f)
        currentMatrix.setScale(1.0f, 1.0f)
        Logger.d(TAG, "dispatchDraw drawType:111----------------------")
        postInvalidate()
        Logger.d(TAG, "dispatchDraw drawType:222----------------------")
    }

    /**
     * Recycles the bitmap; dispatchDraw returns early if it meets a recycled bitmap.
     */
    fun release() {
        if (bitmap != null && bitmap?.isRecycled == false) {
            bitmap?.recycle()
        }
        bitmap = null
    }

    /**
     * Calls complete at most once, with the selected block's source text and its translation. With
     * no selection it is not called.
     */
    fun getSelectSourceAndTranslateText(complete: (String, String) -> Unit) {
        if (selectPosition >= 0) {
            result?.ocrResult?.hiTextBlock?.forEachIndexed { index, block ->
                if (index == selectPosition) {
                    try {
                        complete(block.text, block.translation ?: "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * An index out of range calls complete(-1, "", ""). An exception from the callback is caught
     * and printed; the try then yields Unit, so the fallback call does not run as well.
     */
    fun getSourceAndTranslateText(indexParam: Int, complete: (Int, String, String) -> Unit) {
        result?.ocrResult?.hiTextBlock?.getOrNull(indexParam)?.let {
            try {
                complete(indexParam, it.text, it.translation ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } ?: complete(-1, "", "")
    }
}

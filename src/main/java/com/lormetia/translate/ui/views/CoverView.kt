/*
 * Paints the view's padding as solid bands of one colour and can add a stroked quarter-circle arc
 * in any of the four corners, each with its own stroke width, oval size and angles. Callers
 * configure a corner through its setter, which overwrites all of that corner's fields; onDraw then
 * reads those fields, fills the four padding bands and draws each enabled arc with a single shared
 * paint.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import unnamed.dpToPx

class CoverView : View {
    /**
     * Shared by the padding fill and every arc; each draw step sets the style and width it needs,
     * while the colour set in onDraw carries through to the arcs.
     */
    private val mPaddingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * All four corners start disabled, so only the padding bands are drawn until a corner setter
     * enables one.
     */
    private var rightTopEnable = false
    private var rightBottomEnable = false
    private var leftTopEnable = false
    private var leftBottomEnable = false
    private var rightTopStrokeWidth: Float
    private var rightTopOvalWidth: Float
    private var rightTopOvalHeight: Float
    /**
     * Angles follow Canvas.drawArc: degrees clockwise from 3 o'clock, negative sweeps running
     * counterclockwise. Start 0 with sweep -90 traces from 3 o'clock up to 12 o'clock, the quarter
     * facing the top-right corner.
     */
    private var rightTopStartAngle: Float = 0f
    private var rightTopSweepAngle: Float
    private var leftTopStrokeWidth: Float
    private var leftTopOvalWidth: Float
    private var leftTopOvalHeight: Float
    /**
     * Start -90 with sweep -90 runs from 12 o'clock back to 9 o'clock, the top-left quarter of its
     * oval.
     */
    private var leftTopStartAngle: Float
    private var leftTopSweepAngle: Float
    private var rightBottomStrokeWidth: Float
    private var rightBottomOvalWidth: Float
    private var rightBottomOvalHeight: Float
    /**
     * Start 0 with sweep 90 runs clockwise from 3 o'clock to 6 o'clock, the bottom-right quarter.
     */
    private var rightBottomStartAngle: Float = 0f
    private var rightBottomSweepAngle: Float
    private var leftBottomStrokeWidth: Float
    private var leftBottomOvalWidth: Float
    private var leftBottomOvalHeight: Float
    /**
     * Start -180 with sweep -90 runs from 9 o'clock down to 6 o'clock, the bottom-left quarter.
     */
    private var leftBottomStartAngle: Float
    private var leftBottomSweepAngle: Float
    private var color: Int = Color.WHITE

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(Color.TRANSPARENT)

        // Sizes are set in dp through dpToPx; the top corners use 45 by 55 ovals and the bottom
        // ones 45 by 45, with bottom-right stroked at 8 instead of 12.
        rightTopStrokeWidth = dpToPx(12f)
        rightTopOvalWidth = dpToPx(45f)
        rightTopOvalHeight = dpToPx(55f)
        rightTopSweepAngle = -90f
        leftTopStrokeWidth = dpToPx(12f)
        leftTopOvalWidth = dpToPx(45f)
        leftTopOvalHeight = dpToPx(55f)
        leftTopStartAngle = -90f
        leftTopSweepAngle = -90f
        rightBottomStrokeWidth = dpToPx(8f)
        rightBottomOvalWidth = dpToPx(45f)
        rightBottomOvalHeight = dpToPx(45f)
        rightBottomSweepAngle = 90f
        leftBottomStrokeWidth = dpToPx(12f)
        leftBottomOvalWidth = dpToPx(45f)
        leftBottomOvalHeight = dpToPx(45f)
        leftBottomStartAngle = -180f
        leftBottomSweepAngle = -90f
    }

    /**
     * The oval is anchored to the view's bottom-left corner, and useCenter false draws only the
     * arc line; with a STROKE paint the line straddles the oval edge, half its width on each side.
     */
    private fun drawLeftBottomArc(canvas: Canvas?) {
        if (this.leftBottomEnable) {
            this.mPaddingPaint.style = Paint.Style.STROKE
            this.mPaddingPaint.strokeWidth = leftBottomStrokeWidth
            val oval = RectF(
                0.0f,
                (this.height.toFloat() - this.leftBottomOvalHeight),
                this.leftBottomOvalWidth,
                this.height.toFloat(),
            )
            val startAngle: Float = this.leftBottomStartAngle
            val sweepAngle: Float = this.leftBottomSweepAngle
            if (canvas != null) {
                canvas.drawArc(oval, startAngle, sweepAngle, false, this.mPaddingPaint)
            }
        }
    }

    private fun drawLeftTopArc(canvas: Canvas?) {
        if (this.leftTopEnable) {
            this.mPaddingPaint.style = Paint.Style.STROKE
            this.mPaddingPaint.strokeWidth = leftTopStrokeWidth
            val oval = RectF(
                0.0f,
                0.0f,
                this.leftTopOvalWidth,
                this.leftTopOvalHeight,
            )
            val startAngle: Float = this.leftTopStartAngle
            val sweepAngle: Float = this.leftTopSweepAngle
            if (canvas != null) {
                canvas.drawArc(oval, startAngle, sweepAngle, false, this.mPaddingPaint)
            }
        }
    }

    private fun drawRightBottomArc(canvas: Canvas?) {
        if (this.rightBottomEnable) {
            this.mPaddingPaint.style = Paint.Style.STROKE
            this.mPaddingPaint.strokeWidth = rightBottomStrokeWidth
            val oval = RectF(
                (this.width.toFloat() - this.rightBottomOvalWidth),
                (this.height.toFloat() - this.rightBottomOvalHeight),
                this.width.toFloat(),
                this.height.toFloat(),
            )
            val startAngle: Float = this.rightBottomStartAngle
            val sweepAngle: Float = this.rightBottomSweepAngle
            if (canvas != null) {
                canvas.drawArc(oval, startAngle, sweepAngle, false, this.mPaddingPaint)
            }
        }
    }

    private fun drawRightTopArc(canvas: Canvas?) {
        if (this.rightTopEnable) {
            this.mPaddingPaint.style = Paint.Style.STROKE
            this.mPaddingPaint.strokeWidth = rightTopStrokeWidth
            // Anchored top-right: with a view width of 300 px and rightTopOvalWidth of 90 px the
            // oval spans x from 210 to 300 and y from 0 to rightTopOvalHeight.
            val oval = RectF(
                (this.width.toFloat() - this.rightTopOvalWidth),
                0.0f,
                this.width.toFloat(),
                this.rightTopOvalHeight,
            )
            val startAngle: Float = this.rightTopStartAngle
            val sweepAngle: Float = this.rightTopSweepAngle
            if (canvas != null) {
                canvas.drawArc(oval, startAngle, sweepAngle, false, this.mPaddingPaint)
            }
        }
    }

    /**
     * Replaces every setting for the bottom-left corner; the angle defaults are the current
     * fields, so omitting them keeps the previous angles. Values are only stored and take effect
     * on the next onDraw.
     */
    fun leftBottom(
        isEnable: Boolean,
        strokeWidth: Float,
        ovalWidth: Float,
        ovalHeight: Float,
        startAngle: Float = leftBottomStartAngle,
        sweepAngle: Float = leftBottomSweepAngle,
    ) {
        this.leftBottomEnable = isEnable
        this.leftBottomStrokeWidth = strokeWidth
        this.leftBottomOvalWidth = ovalWidth
        this.leftBottomOvalHeight = ovalHeight
        this.leftBottomStartAngle = startAngle
        this.leftBottomSweepAngle = sweepAngle
    }

    fun leftTop(
        isEnable: Boolean,
        strokeWidth: Float,
        ovalWidth: Float,
        ovalHeight: Float,
        startAngle: Float = leftTopStartAngle,
        sweepAngle: Float = leftTopSweepAngle,
    ) {
        this.leftTopEnable = isEnable
        this.leftTopStrokeWidth = strokeWidth
        this.leftTopOvalWidth = ovalWidth
        this.leftTopOvalHeight = ovalHeight
        this.leftTopStartAngle = startAngle
        this.leftTopSweepAngle = sweepAngle
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paddingStart = paddingStart
        val paddingEnd = paddingEnd
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        // The bands use FILL with the stored colour and each spans a full edge, so corners are
        // covered twice. For a 200 by 100 view with paddingEnd 10, the right band is Rect(190, 0,
        // 200, 100).
        this.mPaddingPaint.color = color
        this.mPaddingPaint.style = Paint.Style.FILL
        this.mPaddingPaint.strokeWidth = 0.0f
        // top
        canvas.drawRect(Rect(0, 0, width, paddingTop), this.mPaddingPaint)
        // left
        canvas.drawRect(Rect(0, 0, paddingStart, height), this.mPaddingPaint)
        // right
        canvas.drawRect(Rect(width - paddingEnd, 0, width, height), this.mPaddingPaint)
        // bottom
        canvas.drawRect(Rect(0, height - paddingBottom, width, height), this.mPaddingPaint)

        // Arcs are drawn after the bands so they paint over them; each method draws nothing when
        // its corner is disabled.
        this.drawRightTopArc(canvas)
        this.drawLeftTopArc(canvas)
        this.drawRightBottomArc(canvas)
        this.drawLeftBottomArc(canvas)
    }

    fun rightBottom(
        isEnable: Boolean,
        strokeWidth: Float,
        ovalWidth: Float,
        ovalHeight: Float,
        startAngle: Float = rightBottomStartAngle,
        sweepAngle: Float = rightBottomSweepAngle,
    ) {
        this.rightBottomEnable = isEnable
        this.rightBottomStrokeWidth = strokeWidth
        this.rightBottomOvalWidth = ovalWidth
        this.rightBottomOvalHeight = ovalHeight
        this.rightBottomStartAngle = startAngle
        this.rightBottomSweepAngle = sweepAngle
    }

    fun rightTop(
        isEnable: Boolean,
        strokeWidth: Float,
        ovalWidth: Float,
        ovalHeight: Float,
        startAngle: Float = rightTopStartAngle,
        sweepAngle: Float = rightTopSweepAngle,
    ) {
        this.rightTopEnable = isEnable
        this.rightTopStrokeWidth = strokeWidth
        this.rightTopOvalWidth = ovalWidth
        this.rightTopOvalHeight = ovalHeight
        this.rightTopStartAngle = startAngle
        this.rightTopSweepAngle = sweepAngle
    }

    /**
     * Only stores the colour; onDraw applies it to the bands and arcs on its next run.
     */
    fun setColor(color: Int) {
        this.color = color
    }
}

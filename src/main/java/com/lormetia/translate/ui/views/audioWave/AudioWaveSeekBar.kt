package com.lormetia.translate.ui.views.audioWave

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.AudioWaveTouchListener

/**
 * Audio wave bar: one rounded bar per sample, the part before the progress in the progress colour,
 * the rest in the wave colour. While recording (visibleProgress set) only the newest samples that fit are drawn;
 * a record's (visibleProgress unset) are all spread over the bar, so the progress marks the part played;
 * dragging moves the progress and reports it to [touchListener].
 */
class AudioWaveSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFC4C8D0") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3478F6") }
    private val rect = RectF()
    private var samples: IntArray = IntArray(0)
    private var maxProgress = 100f
    private var progress = 0f
    private var visibleProgress = -1f

    /** True once the user has dragged the bar. */
    var alreadyMoved = false
        private set

    var canDrag = true
    var touchListener: AudioWaveTouchListener? = null

    fun setSample(sample: IntArray) {
        samples = sample
        invalidate()
    }

    fun setMaxProgress(max: Float) {
        maxProgress = if (max > 0f) max else 1f
        invalidate()
    }

    fun updateProgress(value: Float) {
        progress = value.coerceIn(0f, maxProgress)
        invalidate()
    }

    fun setVisibleProgress(value: Float) {
        visibleProgress = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (samples.isEmpty() || width == 0) return
        val barWidth = 2f * density
        val gap = 2f * density
        val count = ((width - paddingLeft - paddingRight) / (barWidth + gap)).toInt().coerceAtLeast(1)
        val start = if (visibleProgress < 0f) 0 else (samples.size - count).coerceAtLeast(0)
        val step = if (visibleProgress < 0f) (width - paddingLeft - paddingRight).toFloat() / samples.size else barWidth + gap
        val peak = samples.maxOrNull()?.coerceAtLeast(1) ?: 1
        val available = (height - paddingTop - paddingBottom).toFloat()
        val minHeight = 2f * density
        val progressX = paddingLeft + (width - paddingLeft - paddingRight) * (progress / maxProgress)
        for (i in start until samples.size) {
            val x = paddingLeft + (i - start) * step
            val h = (available * samples[i] / peak).coerceAtLeast(minHeight)
            val top = paddingTop + (available - h) / 2f
            rect.set(x, top, x + barWidth, top + h)
            canvas.drawRoundRect(rect, barWidth / 2f, barWidth / 2f, if (x <= progressX) progressPaint else wavePaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canDrag || !isEnabled) return super.onTouchEvent(event)
        val span = (width - paddingLeft - paddingRight).coerceAtLeast(1)
        val ratio = ((event.x - paddingLeft) / span).coerceIn(0f, 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                alreadyMoved = true
                parent?.requestDisallowInterceptTouchEvent(true)
                progress = ratio * maxProgress
                invalidate()
                touchListener?.onSeekChanged(this, ratio, true, event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                alreadyMoved = false
                touchListener?.onSeekChanged(this, ratio, false, event)
            }
        }
        return true
    }
}

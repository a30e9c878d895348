/*
 * Scrolls a bitmap left in an endless strip, tiling copies side by side across the view width. The
 * bitmap comes from the src attribute, setBitmap or setImageResource. After start(), each onDraw
 * moves offsetX by elapsed seconds times speed, draws the tiles and schedules the next frame with
 * postInvalidateOnAnimation. pause() freezes the strip at its current offset and resume()
 * continues it. stop(), or reaching the loop limit, clears the state so nothing is drawn.
 */
package com.lormetia.translate.lib.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View

import kotlin.math.ceil

import unnamed.Styleable

class LoopImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var loopCount = 0
    private var maxLoopCount = -1 // 设置0或者负数代表无限循环

    /**
     * Pixels per second, since onDraw multiplies it by elapsed seconds.
     */
    private var speed: Float = 100f

    private var bitmap: Bitmap? = null

    /**
     * Horizontal position of the first tile. With a positive speed it stays within (-bitmap.width,
     * 0] after each frame's wrap.
     */
    private var offsetX = 0f

    var isRunning = false
    var isPaused = false

    /**
     * Time of the previous animated frame. A value of 0 makes the next frame take a zero step,
     * which start(), resume() and stop() use so that time spent stopped or paused is not counted
     * as movement.
     */
    private var lastTime: Long = 0

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, Styleable.LoopImageView)

        val resId = typedArray.getResourceId(Styleable.LoopImageView_src, 0)
        if (resId != 0) {
            val options = BitmapFactory.Options()
            options.inScaled = true
            // Decoding as if the resource were xxhdpi and targeting the device density scales the
            // image by densityDpi/480. For example, a 300 px wide image becomes 200 px on a 320
            // dpi screen.
            options.inDensity = DisplayMetrics.DENSITY_XXHIGH
            options.inTargetDensity = typedArray.resources.displayMetrics.densityDpi
            bitmap = BitmapFactory.decodeResource(typedArray.resources, resId, options)
        }
        speed = typedArray.getFloat(Styleable.LoopImageView_speed, 100f)
        maxLoopCount = typedArray.getInt(Styleable.LoopImageView_loopCount, -1)
        typedArray.recycle()

        val width = bitmap?.width ?: 0
        val height = bitmap?.height ?: 0
    }

    private fun log(msg: String) {
    }

    private fun reset() {
        offsetX = 0f
        loopCount = 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        log("onDraw bitmap:${bitmap?.width}->${bitmap?.height} view:${width}->${height}")

        val bitmap = bitmap ?: return
        if (!isRunning) return
        if (this.width == 0) return
        val width = this.width.toFloat()
        if (isPaused) {
            // While paused, the tiles are redrawn at the frozen offset and no new frame is posted,
            // so motion halts until resume().
            val repeatCount = (ceil(width / bitmap.width) + 1).toInt()
            for (i in 0 until repeatCount) {
                canvas.drawBitmap(bitmap, offsetX + i * bitmap.width, .0f, paint)
            }
            return
        }
        val currentTime = System.currentTimeMillis()
        if (lastTime == 0L) {
            lastTime = currentTime
        }
        val dt = (currentTime - lastTime) / 1000f
        lastTime = currentTime
        offsetX -= dt * speed

        // Each time a full bitmap width has scrolled past, the offset wraps back and one loop is
        // counted. With width 200, an offset of -230 becomes -30. If maxLoopCount is 3, the third
        // wrap calls stop() and this frame draws nothing.
        while (offsetX <= -bitmap.width) {
            offsetX += bitmap.width
            loopCount++
            if (maxLoopCount > 0 && loopCount >= maxLoopCount) {
                stop()
                return
            }
        }

        // One more tile than the view needs, so a shift of up to one bitmap width still covers it.
        // A 500 px view with a 200 px bitmap gives ceil(2.5) + 1 = 4 tiles spanning 800 px.
        val repeatCount = (ceil(width / bitmap.width) + 1).toInt()
        for (i in 0 until repeatCount) {
            canvas.drawBitmap(bitmap, offsetX + i * bitmap.width, .0f, null)
        }

        postInvalidateOnAnimation()
    }

    fun pause() {
        log("pause isRunning:$isRunning isPaused:$isPaused")
        isPaused = true
    }

    fun resume() {
        log("resume isRunning:$isRunning isPaused:$isPaused")

        // Only a view that is both running and paused resumes. Clearing lastTime makes the first
        // frame after the pause take no step.
        if (isRunning && isPaused) {
            isPaused = false
            lastTime = 0L
            invalidate()
        }
    }

    /**
     * Restarts the strip at offset 0 with a fresh loop count but leaves isRunning and isPaused
     * unchanged.
     */
    fun setBitmap(bm: Bitmap) {
        bitmap = bm
        reset()
        invalidate()
    }

    fun setImageResource(resId: Int) {
        val options = BitmapFactory.Options()
        options.inScaled = true
        options.inDensity = DisplayMetrics.DENSITY_XXHIGH
        options.inTargetDensity = resources.displayMetrics.densityDpi
        bitmap = BitmapFactory.decodeResource(resources, resId, options)
        reset()
        invalidate()
    }

    /**
     * Checked on the next wrap, so a limit at or below the loops already done stops the strip at
     * that wrap.
     */
    fun setLoopCount(count: Int) {
        maxLoopCount = count
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
    }

    fun start() {
        log("start isRunning:$isRunning isPaused:$isPaused")

        // Calling this while already running only ends a pause. It does not restart from offset 0.
        if (!isRunning) {
            reset()
            isRunning = true
            isPaused = false
            lastTime = 0L
            invalidate()
        } else if (isPaused) {
            resume()
        }
    }

    fun stop() {
        log("stop isRunning:$isRunning isPaused:$isPaused")

        // With isRunning false the next onDraw returns before drawing, so the strip disappears
        // instead of freezing.
        isRunning = false
        isPaused = false
        lastTime = 0L
        offsetX = 0f
        loopCount = 0

        invalidate()
    }
}

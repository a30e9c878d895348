/*
 * Draws a horizontally centred, mirrored waveform made of vertical lines whose height falls off
 * with distance from each wave's start point, stacking up to ten translucent waves. Each wave
 * index owns a ValueAnimator that sweeps its amplitude 0 → peak → 0 into the shared amps array and
 * triggers a redraw, and onDraw renders every index from that array. setAudioStatus starts or
 * cancels the five looping idle waves, while setting isInputAudio to true fires the five one-shot
 * input waves. initPaint, run on attach, must precede any animation, and release on detach tears
 * the animators, path and paint down again.
 */
package com.lormetia.translate.ui.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.pow

/**
 * 音量波形自定义控件
 */
class VolumeWaveView : View {

    companion object {
        private val TAG = VolumeWaveView::class.java.simpleName
    }

    /**
     * Set to half the view height in onSizeChanged and used as the scale for every column height
     * in calculateCurrentAmpByX.
     */
    private var maxWaveAmp = 0f
    private var halfWidth = 0f
    private var halfHeight = 0f
    /**
     * Picked by wave index modulo five, so waves 0 and 5, 1 and 6, and so on share a colour.
     */
    private val colors = intArrayOf(
        Color.parseColor("#4C0075FF"),
        Color.parseColor("#190075FF"),
        Color.parseColor("#6656FFF5"),
        Color.parseColor("#4CCC00FF"),
        Color.parseColor("#19CC00FF")
    )

    /**
     * Indices below this are idle waves that loop while the status is not -1; indices from here up
     * to 9 are input waves that play once.
     */
    private val MAX_IDLE_WAVE = 5

    /**
     * Holds the target peak after randomAmpAndStartX, then the current animated value on each
     * update, so onDraw always sees the live amplitude.
     */
    private val amps = FloatArray(10)
    private val startX = FloatArray(10)

    private var path: Path? = null
    private var paint: Paint? = null

    private val animators = arrayOfNulls<ValueAnimator>(10)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initPaint()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (halfWidth == 0f || halfHeight == 0f || w != oldw || h != oldh) {
            halfWidth = width / 2f
            maxWaveAmp = height / 2f
            halfHeight = maxWaveAmp
        }
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private fun initPaint() {
        path = Path()
        paint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val count = animators.size
        for (i in 0 until count) {
            ValueAnimator().let { animator ->
                animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        // Frames arriving after the status went to -1 are dropped so a cancelled
                        // wave does not repaint.
                        if (audioStatus == -1) return
                        amps[i] = animation.animatedValue as Float
                        postInvalidate()
                    }
                })
                // Decides on end whether this index loops again or is marked finished.
                animator.addListener(WaveAnimatorListener(i, this))
                animators[i] = animator
            }
        }
    }

    private fun startWave(index: Int) {
        if (audioStatus == -1) return
        randomAmpAndStartX(index)
        animators[index]?.let { animator ->
            animator.setFloatValues(0f, amps[index], 0f)
            // Gives each cycle a random duration between 1000 and 2000 ms.
            animator.duration = (1000 + Math.random() * 1000).toLong()
            if (!animator.isStarted && !animator.isRunning) {
                animator.start()
            }
        }
    }

    private fun randomAmpAndStartX(index: Int) {
        val offsetX = (Math.random() * width / 6).toInt()
        val random = Math.random()
        // Idle peaks fall in [2, 3) and input peaks in [6, 10), which is the value fed to
        // calculateCurrentAmpByX.
        val amp = (random * (if (isInputAudio) 4 else 1) + 2 + (if (isInputAudio) 4 else 0)).toFloat()
        val middle = MAX_IDLE_WAVE / 2
        // With middle = 2, wave 2 sits at the centre, waves 0 and 1 shift right by up to width/6,
        // and every higher index, input waves included, shifts left.
        val startX =
            if (index == middle) halfWidth else if (index < middle) offsetX + halfWidth else halfWidth - offsetX
        amps[index] = amp
        this.startX[index] = startX
    }

    private var isFirstStartWave = true

    private var audioStatus = -1

    /**
     * Status -1 stops the idle waves and shows only the baseline; 0 or 1 starts any idle wave that
     * is not already running, and other values only store the status.
     */
    fun setAudioStatus(audioStatus: Int) {
        // Only the first move away from -1 schedules this, keeping the baseline drawn under the
        // waves for 500 ms.
        if (isFirstStartWave && this.audioStatus == -1 && audioStatus != this.audioStatus) {
            postDelayed({ isFirstStartWave = false }, 500)
        }
        // Assigned before the loop so that the end callback fired by cancel sees -1 and does not
        // restart the wave.
        this.audioStatus = audioStatus
        for (i in 0 until MAX_IDLE_WAVE) {
            animators[i]?.let { animator ->
                when (audioStatus) {
                    -1 -> {
                        isFirstStartWave = true
                        if (animator.isStarted || animator.isRunning) animator.cancel()
                    }
                    0, 1 -> if (!animator.isStarted && !animator.isRunning) startWave(i)
                }
            }
        }
    }

    var isInputAudio = false
        set(value) {
            field = value
            if (value) {
                for (i in MAX_IDLE_WAVE until amps.size) {
                    // Only waves at rest are launched: amplitude 0 initially, or -1 after a
                    // previous run ended.
                    if (amps[i] > 0) continue
                    randomAmpAndStartX(i)
                    animators[i]?.let { animator ->
                        animator.setFloatValues(0f, amps[i], 0f)
                        animator.duration = (1000 + Math.random() * 1000).toLong()
                        animator.start()
                    }
                }
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        if (width <= 0 || height <= 0) return

        // 默认波形线
        if (audioStatus == -1) {
            drawWave(-1, canvas)
            return
        }

        // During the first 500 ms after activation the baseline stays under the animated waves.
        if (isFirstStartWave) {
            drawWave(-1, canvas)
        }

        // 波形线
        for (i in 0 until amps.size) {
            drawWave(i, canvas)
        }
    }

    /**
     * For x = 0 the result is maxWaveAmp·4·(waveAmp/20)^step, so with height 200 (maxWaveAmp 100)
     * and a peak of 10 at step 2 it gives 400·0.25 = 100, the full half height; larger x shrinks
     * the base and the column.
     */
    private fun calculateCurrentAmpByX(
        waveAmp: Double,
        x: Double,
        step: Double
    ): Double {
        return maxWaveAmp * 4 * (width * waveAmp / (width * 20 + x.pow(2.0))).pow(step)
    }

    private fun drawWave(
        index: Int,
        canvas: Canvas
    ) {
        // The baseline (index -1) uses a fixed 0.8 amplitude at the centre with a flatter 1.6
        // exponent.
        val waveAmp = if (index == -1) 0.8f else amps[index]
        val waveStartX = if (index == -1) halfWidth else startX[index]
        val color = if (index == -1) Color.parseColor("#660066FF") else colors[index % colors.size]
        val path = path!!
        path.reset()
        paint!!.color = color
        canvas.save()
        canvas.translate(waveStartX, halfHeight)

        var x = 0
        // Each column at +x is mirrored at -x, so one pass up to halfWidth covers both sides of
        // the wave's start point.
        while (x <= halfWidth) {
            var curWaveAmp = calculateCurrentAmpByX(
                waveAmp.toDouble(),
                x.toDouble(),
                if (index == -1) 1.6 else 2.0
            ).toFloat()
            // Stops once columns are under 0.1 px; an amplitude of 0 therefore draws nothing at
            // all.
            if (curWaveAmp <= 0.1) break
            canvas.drawLine(
                x.toFloat(),
                -curWaveAmp,
                x.toFloat(),
                curWaveAmp,
                paint!!
            )
            // Skips the mirror at x = 0 so the centre column is not drawn twice.
            if (x != 0) {
                canvas.drawLine(
                    -x.toFloat(),
                    -curWaveAmp,
                    -x.toFloat(),
                    curWaveAmp,
                    paint!!
                )
            }
            x++
        }
        canvas.restore()
    }

    /**
     * Status is set to -1 first so cancelled idle animators do not restart from their end
     * callback; initPaint rebuilds everything on the next attach.
     */
    fun release() {
        audioStatus = -1
        isInputAudio = false
        val count = animators.size
        for (i in 0 until count) {
            animators[i]?.let { animator ->
                if (animator.isStarted || animator.isRunning) animator.cancel()
            }
            animators[i] = null
        }
        path = null
        paint = null
    }

    class WaveAnimatorListener(
        private var index: Int,
        private var view: VolumeWaveView
    ) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        /**
         * Idle waves restart with a fresh random peak unless stopped; input waves set their
         * amplitude to -1 so the isInputAudio setter may launch them again.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (index < view.MAX_IDLE_WAVE) {
                if (view.audioStatus == -1) return
                view.startWave(index)
            } else {
                view.amps[index] = -1f
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}

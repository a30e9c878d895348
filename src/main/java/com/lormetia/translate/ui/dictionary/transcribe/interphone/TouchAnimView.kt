/*
 * Draws a touch-following overlay of three concentric white circles that appears after a long
 * press. A GestureDetector receives every event first. Its long press turns the circles on and
 * stops the parent from intercepting, scrolls move them, and a single tap is forwarded to the
 * listener and to clickTargetView. onTouchEvent also tracks moves, and on up or cancel it hides
 * the circles and reports onAnimEnd. setScaleFactor animates the radius of the two outer circles
 * between 1 and 3.5 times their base size. The inner circle keeps a fixed radius.
 */
package com.lormetia.translate.ui.dictionary.transcribe.interphone

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min
import unnamed.ColorResources
import androidx.core.content.ContextCompat
import unnamed.TouchAnimEventListener

class TouchAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Upper bound of the scale. setScaleFactor clamps both the target and the current factor
         * to the range 1 to 3.5.
         */
        private const val KEY_MAX_FACTOR = 3.5f
    }

    private var displayCircles = false
    /**
     * A value of -1 means there is no touch point. onDraw draws nothing unless both coordinates
     * differ from -1.
     */
    private var touchX = -1f
    private var touchY = -1f
    private var scaleFactor = 1f
    var clickTargetView: View? = null
    private val gestureDetector: GestureDetector

    /**
     * Time of the last call that passed the equality check in setScaleFactor. It is used for the
     * 100 ms throttle.
     */
    private var lastCallTime = 0L

    private val circle1DiameterDp = 210f
    private val circle2DiameterDp = 138f
    private val circle3DiameterDp = 84f

    /**
     * Converts the diameter in dp to a radius in pixels. At a density of 2.0 the outer circle gets
     * 210 / 2 * 2 = 210 px.
     */
    private val circle1RadiusPx = circle1DiameterDp / 2 * resources.displayMetrics.density
    private val circle2RadiusPx = circle2DiameterDp / 2 * resources.displayMetrics.density
    private val circle3RadiusPx = circle3DiameterDp / 2 * resources.displayMetrics.density

    private val paint1: Paint
    private val paint2: Paint
    private val paint3: Paint

    private var currentAnimator: ValueAnimator? = null


    init {
        val color = ContextCompat.getColor(context, ColorResources.real_white)
        val style = Paint.Style.FILL

        paint1 = Paint().apply {
            this.color = color
            // The two outer rings are faint, with alpha 20 and 25 out of 255. The inner circle is
            // opaque.
            this.alpha = 20
            this.isAntiAlias = true
            this.style = style
        }

        paint2 = Paint().apply {
            this.color = color
            this.alpha = 25
            this.isAntiAlias = true
            this.style = style
        }

        paint3 = Paint().apply {
            this.color = color
            this.alpha = 255
            this.isAntiAlias = true
            this.style = style
        }

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                touchX = e.x
                touchY = e.y
                displayCircles = true
                invalidate()
                touchAnimEventListener?.onAnimStart()
                // From this point the parent cannot take over the gesture, so the following moves
                // keep reaching this view.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Scrolls are consumed only while the circles are shown. Before a long press they
                // return false.
                if (displayCircles) {
                    touchX = e2.x
                    touchY = e2.y
                    invalidate()
                    return true
                }
                return false
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                touchAnimEventListener?.onSingleTap(e.getX(), e.getY())
                clickTargetView?.performClick()
                return true
            }
        })
    }

    var touchAnimEventListener: TouchAnimEventListener? = null

    fun cancelAll() {
        displayCircles = false
        touchX = -1f
        touchY = -1f
        invalidate()
        // Resets the overlay without calling onAnimEnd. scaleFactor keeps its last value.
        currentAnimator?.cancel()
        parent.requestDisallowInterceptTouchEvent(false)
    }

    fun isShowAnim(): Boolean {
        return displayCircles
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (displayCircles && touchX != -1f && touchY != -1f) {
            canvas.drawCircle(touchX, touchY, circle1RadiusPx * scaleFactor, paint1)
            canvas.drawCircle(touchX, touchY, circle2RadiusPx * scaleFactor, paint2)
            // This circle does not use scaleFactor, so only the outer two grow.
            canvas.drawCircle(touchX, touchY, circle3RadiusPx, paint3)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { gestureDetector.onTouchEvent(it) }
        return when (event?.actionMasked) {
            // Returning true on DOWN keeps the rest of the gesture coming to this view, and
            // therefore to the detector.
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_MOVE -> {
                if (displayCircles) {
                    touchX = event.x
                    touchY = event.y
                    invalidate()
                    return true
                }
                false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // onAnimEnd fires only when the circles were shown, so it fires once per long
                // press. Parent interception is released in both branches.
                if (displayCircles) {
                    displayCircles = false
                    touchX = -1f
                    touchY = -1f
                    invalidate()
                    touchAnimEventListener?.onAnimEnd()
                    parent.requestDisallowInterceptTouchEvent(false)
                    return true
                }
                parent.requestDisallowInterceptTouchEvent(false)
                false
            }

            else -> false
        }
    }

    fun setScaleFactor(targetFactor: Float) {

        // Clamps the target. For example, 5 becomes 3.5 and 0.4 becomes 1.
        val minTargetFactor = max(1.0f, targetFactor)
        val limitTargetFactor = min(minTargetFactor, KEY_MAX_FACTOR)

        if (this.scaleFactor == limitTargetFactor) {
            return
        }

        val currentTime = System.currentTimeMillis()

        // Calls made within 100 ms of the last accepted one are dropped.
        if (currentTime - lastCallTime < 100) {
            return
        }
        lastCallTime = currentTime

        currentAnimator?.isRunning

        // A running 300 ms animation is never interrupted. For example, a call at 0 ms to 3
        // animates from 1 to 3, a call at 150 ms to 2 is dropped, and a call at 320 ms to 2
        // animates from 3 to 2.
        if (currentAnimator?.isRunning == true) {
            return
        }

        currentAnimator?.cancel()

        val minCurrentFactor = max(1.0f, this.scaleFactor)
        val limitCurrentFactor = min(minCurrentFactor, KEY_MAX_FACTOR)
        currentAnimator = ValueAnimator.ofFloat(limitCurrentFactor, limitTargetFactor).apply {
            duration = 300
            // Each frame stores the animated factor and redraws.
            addUpdateListener { animation ->
                scaleFactor = animation.animatedValue as Float
                invalidate()
            }
            start()
        }
    }
}

/*
 * A drag-down-to-dismiss touch listener: `build` attaches it to a view and `destroy` detaches it.
 * The view follows the finger downwards only. On release, `TouchHelper` asks the callback to
 * finish or to return the view to place, based on distance moved and fling speed. `build` must run
 * first so a `VelocityTracker` exists; after `destroy` the velocity reads as zero. Per-gesture
 * fields are reset on each up or cancel.
 */
package com.lormetia.translate.tool

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import unnamed.Logger
import unnamed.TouchCallback

class TouchHelper(touchCallback: TouchCallback) : View.OnTouchListener {

    companion object {
        private const val TAG = "TouchHelper"
        private const val DEBUG = true
        private const val PIXELS_PER_SECOND = 1000
        private const val ACTIVE_POINTER_ID_NONE = -1
    }

    private var downX = 0F
    private var downY = 0F
    private var lastPointY = 0F
    private var mVelocityTracker: VelocityTracker? = null
    /**
     * Caps the velocity computed in pixels per second and is also the fling threshold, so the
     * fling branch fires only when the capped speed reaches this cap.
     */
    private val mMaxVelocity = 400F
    private var mActivePointerId = ACTIVE_POINTER_ID_NONE

    // Assigned from the constructor argument
    private var callback: TouchCallback? = touchCallback

    /**
     * Recycles any existing velocity tracker and obtains a new one.
     */
    private fun obtainVelocityTracker() {
        // Recycles any earlier tracker, so calling `build` twice leaks none.
        mVelocityTracker?.let {
            if (null != mVelocityTracker) {
                mVelocityTracker?.recycle()
            }
        }
        mVelocityTracker = VelocityTracker.obtain()
    }

    /**
     * Release the velocity tracker.
     */
    private fun releaseVelocityTracker() {
        mVelocityTracker?.let {
            mVelocityTracker?.let {
                it.recycle()
            }
            mVelocityTracker = null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun build(view: View) {
        obtainVelocityTracker()
        view.setOnTouchListener(this)
    }

    fun destroy(view: View?) {
        releaseVelocityTracker()
        view?.let {
            it.setOnTouchListener(null)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null || event == null) {
            return false
        }
        // Every event, including the down, is fed to the tracker so the velocity covers the whole
        // gesture.
        mVelocityTracker?.let {
            mVelocityTracker!!.addMovement(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Velocity is read later for this first pointer.
                mActivePointerId = event.getPointerId(0)
                downX = event.x
                // `rawY` is in screen coordinates, unaffected by the view's own translation, which
                // `event.y` would include.
                downY = event.rawY
                lastPointY = downY
            }
            MotionEvent.ACTION_MOVE -> {
                val diffY = event.rawY - lastPointY
                lastPointY = event.rawY

                if (DEBUG) Logger.d(TAG, "setOnTouchListener,diffY:$diffY, height:${callback?.getHeight()}")
                // Upward movement is ignored: at translation 50, a move of -20 leaves it at 50, so
                // the view only slides down.
                v.translationY = max(diffY, 0F) + v.translationY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mVelocityTracker?.let {
                    mVelocityTracker!!.computeCurrentVelocity(PIXELS_PER_SECOND, mMaxVelocity)
                }
                val yVelocity: Float = mVelocityTracker?.getYVelocity(mActivePointerId) ?: 0F
                if (DEBUG) Logger.w(
                    TAG,
                    "setOnTouchListener,translationY:${v.translationY}, height:${callback?.getHeight()}, yVelocity:$yVelocity"
                )

                // With height 800 the threshold is 400; a translation of 450 or a capped fling
                // finishes, while 300 slowly springs back.
                if (abs(v.translationY) > (callback?.getHeight() ?: 0) / 2
                    || yVelocity >= mMaxVelocity) {
                    callback?.doFinish()
                } else {
                    callback?.goBackDest(v.translationY)
                }
                downX = 0F
                downY = 0F
                lastPointY = 0F
                mActivePointerId = ACTIVE_POINTER_ID_NONE
                // `clear` keeps the tracker for the next gesture instead of releasing it.
                mVelocityTracker?.let {
                    mVelocityTracker?.clear()
                }
            }
        }
        // Consumes every event so the view keeps receiving the whole gesture.
        return true
    }

}

/*
 * Turns touch gestures on a FloatingContainer into actions, choosing each action from
 * FloatingMachine's current state. Single taps are handled by hand. onDown arms a tap by posting
 * the container's onSingTapConfirmRunnable to run after DOUBLE_TAP_TIME and storing the down time
 * and event. onSingleTapUp may then store the up event, and customSingleTapConfirmed acts on the
 * tap. Confirmed tap, double tap and long press call cancelSingleTapConfirmed, which removes the
 * pending runnable and clears the stored events so the next onDown can arm again. Fling and scroll
 * can hide the floating view or send machine messages.
 */
package com.cylerex.overlay.view

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.lormetia.lib.base.activity.launchActivity
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import kotlinx.coroutines.launch
import unnamed.BroadcastSender
import unnamed.CapsuleEvent
import unnamed.FloatingMachine
import unnamed.FloatingMachine.FloatingState
import unnamed.GdprDialogHelper
import unnamed.Logger2
import org.greenrobot.eventbus.EventBus

class FloatingContainerGestureListener(private val container: FloatingContainer) :
    GestureDetector.SimpleOnGestureListener() {

    /**
     * Window in milliseconds for arming and recording a tap, and also the delay before the posted
     * runnable runs.
     */
    private val DOUBLE_TAP_TIME = 200L
    /**
     * Set true on every onDown and cleared only in onSingleTapUp's fallback branch, so in
     * highlight, arrived and box states it stays true.
     */
    private var mStillDownGesture = false
    /**
     * Time of the last armed onDown; 0 means none, which makes the first delta far larger than the
     * window.
     */
    private var downTimeGesture: Long = 0L
    private var upEventGesture: MotionEvent? = null
    /**
     * Non-null while a tap is armed; a second down during that time does not re-arm.
     */
    private var downEventGesture: MotionEvent? = null

    /**
     * Undoes the arming from onDown; if downEventGesture were left non-null, onDown would never
     * arm again.
     */
    fun cancelSingleTapConfirmed() {
        container.removeCallbacks(container.onSingTapConfirmRunnable)
        downTimeGesture = 0L
        upEventGesture = null
        downEventGesture = null
    }

    fun customSingleTapConfirmed(){
        Logger2.log("FloatingContainer-Overlay", "onGestureListener customSingleTapConfirmed mStillDown:$mStillDownGesture rawX:${upEventGesture?.rawX} ${FloatingMachine.currentState}")
        // A finger still counted as down means no tap-up came through onSingleTapUp's fallback
        // branch, so the tap is dropped.
        if (mStillDownGesture) {
            cancelSingleTapConfirmed()
            return
        }

        EventTracker.trackEvent(container.context, "FL_unactive_click", mapOf("action" to "3"))

        // when takes the first match, so IdleState is tested before the broader PoweredState
        // branch; the two differ only in the flag passed to onSingOnClick.
        when (val currentState = FloatingMachine.currentState) {
            is FloatingState.PoweredState.IdleState -> {
                // These values feed only the log line; with no recorded up event, x is logged as
                // 0.
                val x = upEventGesture?.rawX ?: 0f
                val w = container.width
                val r = (container.layoutParams as WindowManager.LayoutParams)
                val ty = r.x
                Logger2.log("FloatingContainer-Overlay", "onGestureListener customSingleTapConfirmed x:$x,$ty width:$w ")
                container.onSingOnClick(true)
            }

            is FloatingState.PoweredState -> {
                container.onSingOnClick(false)
            }

            is FloatingState.CopyState -> {
                //点击了copy界面，关闭界面
                FloatingManager.hideFloating()
                val intent = Intent("action_broadcast_copy_state_click")
                container.localBroadcastManager.sendBroadcast(intent)
            }

            else -> {

            }
        }
        // Reset after acting so the next press can arm a new tap.
        cancelSingleTapConfirmed()
    }

    override fun onDown(e: MotionEvent): Boolean {
        val deltaTime = System.currentTimeMillis() - downTimeGesture
        // Example: a first press with downTimeGesture 0 gives a huge delta and no stored event, so
        // it arms; a second press 120 ms later sees the stored event and leaves the pending
        // runnable alone.
        val cancelFlag = deltaTime > DOUBLE_TAP_TIME && downEventGesture == null
        Logger2.log("FloatingContainer-Overlay", "onGestureListener onDown" +
                "action:${e.action} flag:$cancelFlag $downTimeGesture ${downEventGesture == null}")
        mStillDownGesture = true
        if (cancelFlag) {
            // Removing before posting keeps at most one copy of the runnable queued.
            container.removeCallbacks(container.onSingTapConfirmRunnable)
            container.postDelayed(container.onSingTapConfirmRunnable, DOUBLE_TAP_TIME)
            downTimeGesture = System.currentTimeMillis()
            downEventGesture = e
        }
        return super.onDown(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        Logger2.log("FloatingContainer-Overlay", "onGestureListener onSingleTapUp action:${e.action} ${FloatingMachine.currentState}")

        // Highlight, arrived and box states act directly on tap-up; only the fallback branch feeds
        // the custom single-tap path.
        when (val currentState = FloatingMachine.currentState) {

            is FloatingState.HighLightState -> {

                container.pageTranslateCapsuleManager?.exitCapsule(isShowInput = true)

            }

            is FloatingState.WorkingState.ArrivedState -> {
                EventTracker.trackEvent(container.context, "CO_trans_float_capsule_click")
                EventBus.getDefault().post(
                    CapsuleEvent().apply {
                        type = 5
                    },
                )
            }

            is FloatingState.BoxState -> {
                FloatingManager.clickBoxLayout(e.x.toInt(), e.y.toInt())
            }

            else -> {
                mStillDownGesture = false
                val deltaTime = System.currentTimeMillis() - downTimeGesture
                // Example: down at 1000 ms and up at 1150 ms stores the event; up at 1250 ms does
                // not, leaving upEventGesture null.
                if (deltaTime <= DOUBLE_TAP_TIME) {
                    Logger2.log("FloatingContainer-Overlay", "onGestureListener onSingleTapUp ----1",)
                    upEventGesture = e
                }
            }
        }

        return super.onSingleTapUp(e)
    }


    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        Logger2.log("FloatingContainer-Overlay", "onGestureListener onSingleTapConfirmed action:${e.action}")
        // Clears the custom tap state and removes the runnable if it has not yet run.
        cancelSingleTapConfirmed()
        return super.onSingleTapConfirmed(e)
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        Logger2.log("FloatingContainer-Overlay", "onGestureListener onDoubleTapEvent action:${e.action} ${FloatingMachine.currentState}")
        // Cancelled on every event of the second tap so a still-pending single tap does not run.
        cancelSingleTapConfirmed()
        // The detector passes the down, move and up of the second tap here; acting only on up
        // handles each double tap once.
        if (e.action == MotionEvent.ACTION_UP) {
            EventTracker.trackEvent(container.context, "FL_unactive_click", mapOf("action" to "1"))
            val currentState = FloatingMachine.currentState
            if(currentState is FloatingState.PoweredState){
                //点击设置
                if (currentState == FloatingState.PoweredState.IdleState) {
                    (AppState.getInstance().application as? GdprDialogHelper)?.showPrivacyForm(container.context)
                } else {
                    // The checks below suspend, so the state is read again afterwards instead of
                    // reusing the value from before the launch.
                    container.mainScope.launch {
                        // A reached time limit sends its broadcast and stops before accessibility
                        // is requested.
                        if (BroadcastSender.isTimeLimitReached(container.context)) {
                            val intent = Intent("action_broadcast_time_limit")
                            container.localBroadcastManager.sendBroadcast(intent)
                            return@launch
                        }
                        if (!requestAccessibilityService(container.context)) {
                            return@launch
                        }
                        if (FloatingMachine.currentState == FloatingState.PoweredState.IdleState) {
                            BroadcastSender.sendAction(LocalBroadcastManager.getInstance(container.context), "ACTION_MENU_CLICK_SETTING")
                        } else {
                            OverlayTranslateFace.pageTranslateScene = 302
                            FloatingMachine.sendMessage(160)
                        }
                    }
                }
            }
        }
        return super.onDoubleTapEvent(e)
    }

    override fun onLongPress(e: MotionEvent) {
        Logger2.log("FloatingContainer-Overlay", "onGestureListener onLongPress action:${e.action}")
        cancelSingleTapConfirmed()
        EventTracker.trackEvent(container.context, "FL_unactive_click", mapOf("action" to "2"))

        super.onLongPress(e)
        // FLAG_ACTIVITY_NEW_TASK below is needed to start an activity from this non-activity
        // context.
        val context = container.context.applicationContext
        container.mainScope.launch {
            //当app已退到后台，才点击浮窗
            if (!isAppForegroundSuspend(context)) {
                // getLaunchIntentForPackage returns null when the package has no launcher entry,
                // and the safe call then skips addFlags.
                val launchIntent =
                    context.packageManager.getLaunchIntentForPackage(context.packageName)
                launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.launchActivity(launchIntent)
            }
        }
        // Tracked at once, before the coroutine decides whether to launch.
        EventTracker.trackEvent(context, "FL_long_press")
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        Logger2.log("FloatingContainer-Overlay", "onGestureListener onFling action1=${e1?.action}   action2=${e2?.action}")
        // Only the up event of a fling counts; highlight, box and arrived states keep the view,
        // and any other state hides it.
        if (e2.action == MotionEvent.ACTION_UP) {
            val currentState = FloatingMachine.currentState
            if (currentState is FloatingState.HighLightState || currentState == FloatingState.BoxState
                || currentState is FloatingState.WorkingState.ArrivedState
            ) {

            } else {
                //滑动直接退出
                FloatingManager.hideFloating()
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    fun onScrollUp(e: MotionEvent) {

    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        Logger2.log("FloatingContainer-Overlay", "onGestureListener onScroll action1=${e1?.action}   action2=${e2?.action}")
        // onScroll repeats during a drag, so message 130 is sent on every scroll callback while in
        // a PoweredState.
        if (FloatingMachine.currentState is FloatingState.PoweredState) {
            FloatingMachine.sendMessage(130)
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

}

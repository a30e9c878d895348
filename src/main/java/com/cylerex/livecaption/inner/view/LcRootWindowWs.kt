/*
 * A floating caption window shows live speech text in a list and closes itself after a stretch of
 * inactivity. Incoming processing and final text are joined, split into lines and pushed to the
 * recycler view on the main thread, unless the window is paused. A single stopSelfJob timer holds
 * the auto-close: text arrival, voice pause, becoming visible and lifting a finger restart it,
 * while touch-down, voice activity, hiding, pause and detach cancel it. When it fires, the SDK
 * pauses captioning. The window's y position comes from the config's stored position, the
 * background's scaled height and the navigation bar height.
 */
package com.cylerex.livecaption.inner.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylerex.livecaption.R
import com.cylerex.livecaption.inner.delegate.LcConfigWindowDelegate
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.cylerex.livecaption.open.LiveCaptionSdk
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.translate.analysis.track
import com.lormetia.translate.lib.ext.getStatusBarHeight
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.launchSafeDefault
import com.lormetia.translate.lib.ext.setBackgroundStyle
import com.lormetia.translate.ui.tool.logDebug
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.navigationBarHeight
import unnamed.parseColor
import unnamed.screenHeight
import unnamed.screenWidth
import unnamed.toMillis
import java.util.LinkedList

internal class LcRootWindowWs @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LcRootWindow(context, attrs, defStyleAttr) {

    internal companion object {
        /**
         * Passed with the joined caption text to splitEndStr in onShowTxt.
         */
        private val SPLIT_LIST = listOf("\u3002", ".", "\u1362", "\u0e2f", "\u06d4", "\u0964", "\u104b")
        private const val TAG = "LcRootWindowWs"
    }

    //<editor-fold desc="view">
    private val recyclerView by lazy { findViewById<LcRecyclerView?>(R.id.sv_content) }
    private val viewNail by lazy { findViewById<View?>(R.id.view_nail) }
    private val spaceRoot by lazy { findViewById<Space?>(R.id.space_root) }
    //</editor-fold>

    private var stopSelfJob: Job? = null // 未触摸时延迟后自动关闭
    private var isPause = false

    override fun autoHideBar(): Boolean = false

    /**
     * Falls back to scene 1 when there is no config or its scene is null.
     */
    override fun scene() = config?.scene ?: 1

    override fun onDisplayModeChanged(isDark: Boolean) {
        super.onDisplayModeChanged(isDark)
        setBackground()
        recyclerView?.adapter?.notifyDataSetChanged()
    }


    //<editor-fold desc="show / hide">
    // 查看时上下边距10dp
    override fun viewParams(paramsLocal: WindowManager.LayoutParams, updateLayout: Boolean) {
        // Gives the space an "H,width:height" ratio taken from the background's intrinsic size, so
        // its height follows the background shape. runCatching drops the step if the params are
        // not ConstraintLayout params.
        spaceRoot?.apply {
            kotlin.runCatching {
                val lcParams = layoutParams as ConstraintLayout.LayoutParams

                this@LcRootWindowWs.background
                    ?.let { bg ->
                        lcParams.dimensionRatio =
                            "H," + bg.intrinsicWidth + ":" + bg.intrinsicHeight
                    }
                layoutParams = lcParams
            }
        }
        // The background's height scaled to the shorter screen side, e.g. w=1080 with a 540x300
        // background gives 1080/540*300 = 600. It is 0 when there is no background.
        val w = screenWidth().coerceAtMost(screenHeight())
        val viewH = background?.run {
            (w.toFloat() / this.intrinsicWidth * this.intrinsicHeight.coerceAtLeast(1)).toInt()
        }.intOrZero

        val top = dpToPxInt(10)
        "viewH:$viewH navigationBarHeight:${navigationBarHeight()} top:${config?.pos?.first}".logDebug(
            "lbx_$TAG"
        )
        // If the room between the status bar and pos.first fits viewH, the window goes above that
        // position. E.g. screen 2400, pos.first 1500, nav bar 100 gives y = 2400-1500-100 = 800.
        // The 10dp top only matters when the nav bar is shorter than it.
        if (config?.pos?.first.intOrZero - getStatusBarHeight() >= viewH) { // 吸附下边，查看时显示在上边
            paramsLocal.y = screenHeight() - config?.pos?.first.intOrZero -
                    navigationBarHeight().coerceAtLeast(top)
            "handle top".logDebug("lbx_$TAG")
        } else { // 吸附上边，查看时显示在下边
            // Otherwise it goes below pos.second, e.g. screen 2400, pos.second 300, viewH 600, nav
            // 100 gives y = 1400.
            paramsLocal.y = screenHeight() - config?.pos?.second.intOrZero - viewH -
                    navigationBarHeight().coerceAtLeast(top)
            "handle bottom".logDebug("lbx_$TAG")
        }
        "params.y:${paramsLocal.y}".logDebug("lbx_$TAG")
        // Layout update failures, such as a view not yet attached, are swallowed.
        if (updateLayout) kotlin.runCatching { wm.updateViewLayout(this, paramsLocal) }
    }

    /**
     * The config is stored first because viewParams reads it. Repositioning only happens once
     * window params exist.
     */
    override fun updateParams(config: CaptionConfig?) {
        this.config = config

        params?.let {
            viewParams(it, true)
        }
    }
    override fun setLcConfigChanged(config: LcConfigWindowDelegate.Config2) {
    }
    //</editor-fold>

    //<editor-fold desc="close">
    internal fun stopSelf() {
        "stopSelf".logDebug("lbx_$TAG")
        LiveCaptionSdk.instance.pauseLiveCaption(context, toMillis(60))
    }
    //</editor-fold>

    //<editor-fold desc="lottieAnim">
    override fun playVoiceAnim() {
        stopSelfJob?.cancel()
        stopSelfJob = null
        // Posted so the animation starts from the view's message queue rather than the caller's
        // thread.
        recyclerView?.post {
            recyclerView?.lottieAnim(true)
        }
    }

    override fun stopVoiceAnim() {
        recyclerView?.lottieAnim(false)
        if (visibility == VISIBLE) {
            launchStopSelfJob()
        }
    }

    private fun cancelStopSelfJob() = kotlin.runCatching {
        "cancelStopSelfJob".logDebug("lbx_$TAG")
        stopSelfJob?.cancel()
        stopSelfJob = null
    }

    /**
     * Defaults to 3s. Without force, a touched window gets no new timer, so it stays open until a
     * later launch finds it untouched.
     */
    private fun launchStopSelfJob(dur: Long = toMillis(3f), force: Boolean = false) {
        cancelStopSelfJob()
        "launchStopSelfJob".logDebug("lbx_$TAG")
        if (force || !touched) {
            // The Job is kept so every cancel path can stop the pending stopSelf.
            stopSelfJob = MainScope().launchSafeDefault(dispatchAction = {
                delay(dur)
                "execStopSelfJob $dur".logDebug("lbx_$TAG")
                stopSelf()
            })
        }
    }
    //</editor-fold>

    //<editor-fold desc="lifecycle">
    init {
        // Deferred so the first 6s timer and the touch hook run after construction. Touch-down on
        // the list cancels the timer and release restarts it.
        post {
            launchStopSelfJob(dur = toMillis(6f))
            recyclerView?.onTouch = {
                if (it) cancelStopSelfJob()
                else launchStopSelfJob()
            }
        }
        setBackground()
    }

    /**
     * Becoming visible restarts with the longer 6s delay, and any other visibility stops the
     * timer.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            launchStopSelfJob(dur = toMillis(6f))
        } else {
            cancelStopSelfJob()
        }
    }

    private fun setBackground() {
        setBackgroundResource(
            if (context.isDarkMode()) {
                R.drawable.lc_float_ws_bg_dark
            } else {
                R.drawable.lc_float_ws_bg
            }
        )
        viewNail?.setBackgroundStyle(
            radius = 100f,
            color = (if (context.isDarkMode()) "#313135" else "#CCCCCC").parseColor(),
        )
    }

    /**
     * Tracking runs before teardown while the list still holds content. The timer is cancelled so
     * stopSelf cannot fire after detach.
     */
    override fun onDetachedFromWindow() {
        "onDetachedFromWindow".logDebug("lbx_$TAG")
        trackTransResult()
        stopSelfJob?.cancel()
        stopSelfJob = null
        super.onDetachedFromWindow()
    }
    //</editor-fold>

    //<editor-fold desc="handleTxt">
    override fun onNetChange(isConnect: Boolean) {
        // Connection restored passes -1 and loss passes 1. A non-null setError argument passes 2.
        if (isConnect) {
            recyclerView?.setError(-1)
        } else {
            recyclerView?.setError(1)
        }
    }

    override fun setError(strErrorList: Int?) {
        if (strErrorList == null) recyclerView?.setError(-1)
        else recyclerView?.setError(2)
    }

    override fun scrollContentToBottom() {
        recyclerView?.scrollToBottom(true)
    }

    override suspend fun onShowTxt(list: LinkedList<String>?, processing: String?, text: String?) {
        // While paused, arriving text clears the list instead of being shown.
        if (isPause) {
            withContext(Dispatchers.Main) {
                recyclerView?.setContentList(listOf())
            }
            return
        }
        if (visibility == VISIBLE) {
            launchStopSelfJob()
        }
        // Null parts count as empty. Double newlines are replaced once before splitting, so
        // "a\n\nb" gives ["a","b"], but "\n\n\n" still leaves an empty line. A null split result
        // gives an empty list.
        val contentList = splitEndStr("${processing ?: ""}${text ?: ""}", SPLIT_LIST)
            ?.replace("\n\n", "\n")?.split("\n")
            .orEmpty()
            .toMutableList()
        withContext(Dispatchers.Main) {
            recyclerView?.setContentList(contentList)
            recyclerView?.scrollToBottom(false)
        }
    }

    /**
     * The flag is set first so onShowTxt stops rendering. Tracking runs before the list is cleared
     * because it checks hasContent.
     */
    override fun onPause() {
        isPause = true
        trackTransResult()
        recyclerView?.setContentList(listOf())
        cancelStopSelfJob()
        super.onPause()
    }

    override fun onResume() {
        recyclerView?.setContentList(listOf())
        isPause = false
        super.onResume()
    }
    //</editor-fold>

    override fun onDrag(event: MotionEvent?) {
        super.onDrag(event)
        // Dragging behaves like touching the list: press cancels the timer, and release or cancel
        // restarts the default 3s timer.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                cancelStopSelfJob()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                launchStopSelfJob()
            }
        }
    }

    private fun trackTransResult() {
        // Success is recorded only when the list shows something at pause or detach time.
        if (recyclerView?.hasContent() == true) {
            context.track("TB_speech_translate_success")
        } else {
            context.track("TB_speech_translate_error")
        }
    }
}

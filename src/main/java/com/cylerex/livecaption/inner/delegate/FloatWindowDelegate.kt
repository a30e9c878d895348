/*
 * Builds the floating caption view from one of two layouts, chosen by the config's scene, and
 * passes every later call on to the LcRootWindow found inside it. initView must run first. Until
 * it does, all fields stay null, so each other method does nothing through its safe call, and
 * getRootView returns null.
 */
package com.cylerex.livecaption.inner.delegate

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.cylerex.livecaption.inner.view.LcRootWindow
import java.util.LinkedList
import unnamed.LcFloatLayoutBinding
import unnamed.LcFloatLayoutWsBinding
import unnamed.R
import unnamed.inflateBinding

class FloatWindowDelegate {
    companion object {
    }

    internal var rootView: View? = null

    private var rootWindow: LcRootWindow? = null
    private var nailTouchView: View? = null
    private var lottieLoadingView: LottieAnimationView? = null
    private var contentText: TextView? = null

    fun initView(context: Context, config: CaptionConfig?) {
        // Scenes 1 and 2 use the alternative float layout
        rootView =
            if (config?.scene == 1 || config?.scene == 2) {
                inflateBinding<LcFloatLayoutWsBinding>(R.layout.lc_float_layout_ws, context).root
            } else {
                inflateBinding<LcFloatLayoutBinding>(R.layout.lc_float_layout, context).root
            }
        // findViewById returns null when the inflated layout lacks an id, which turns the matching
        // calls below into no-ops.
        rootWindow = rootView?.findViewById(R.id.view_root)
        nailTouchView = rootView?.findViewById(R.id.view_nail_touch)
        lottieLoadingView = rootView?.findViewById(R.id.lv_loading)
        contentText = rootView?.findViewById(R.id.lc_float_content_tran)

        rootWindow?.init(config)

        rootWindow?.let {
            // The nail view is the drag handle when the layout has one; otherwise the whole root
            // window can be dragged.
            it.supportMoveByTouch(nailTouchView ?: it)
        }

        // A failure while overriding colours is swallowed, so view setup still finishes. The "**"
        // key path matches every layer, which tints the whole loading animation opaque white.
        runCatching {
            lottieLoadingView?.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                LottieValueCallback(PorterDuffColorFilter(0xffffffff.toInt(), PorterDuff.Mode.SRC_ATOP))
            )
        }
    }

    fun addToView(host: View, lifecycle: View?) {
        rootWindow?.addToView(host, lifecycle)
    }

    fun startHideTitleBarCountdown() {
        rootWindow?.countdownHideTitleBar()
    }


    fun getRootView(): View? {
        return rootView
    }

    fun notifyNetChange(isAvailable: Boolean) {
        rootWindow?.onNetChange(isAvailable)
    }

    fun resume() {
        rootWindow?.onResume()
    }

    /**
     * Callers must be in a coroutine. This suspends for as long as onShowTxt does, and returns at
     * once when the window is null.
     */
    suspend fun showText(txt: LinkedList<String>?, transStr: String?, speechExpiredFlag: String?) {
        rootWindow?.onShowTxt(txt, transStr, speechExpiredFlag)
    }

    fun pause() {
        rootWindow?.onPause()
    }

    fun playVoiceAnim() {
        rootWindow?.playVoiceAnim()
    }

    fun clearText() {
        rootWindow?.clear()
    }

    fun scrollToBottom() {
        rootWindow?.scrollContentToBottom()
    }
    fun setError(errCode: Int?) {
        rootWindow?.setError(errCode)
    }

    fun setConfigChanged(config2: LcConfigWindowDelegate.Config2) {
        rootWindow?.setLcConfigChanged(config2)
    }

    fun stopVoiceAnim() {
        rootWindow?.stopVoiceAnim()
    }

    fun updateParams(config: CaptionConfig?) {
        rootWindow?.updateParams(config)
    }
}

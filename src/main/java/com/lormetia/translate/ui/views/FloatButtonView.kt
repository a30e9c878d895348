/*
 * A ConstraintLayout that inflates its own layout, hides its frame and keeps one checked flag,
 * whose value switches the view's background between two app colours. Callers set the flag through
 * setCheck and read it back through isChecked. resumeAnimation reapplies the stored flag through
 * updateUIStatus and updateIcon. The class also acts as the animation player's listener, and most
 * of those callbacks only log.
 */
package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.lormetia.translatf.R
import kotlinx.coroutines.MainScope
import unnamed.IconFrameBinding
import unnamed.Logger4
import unnamed.appColor

/**
 * 悬浮按钮
 */
class FloatButtonView : ConstraintLayout, IAnimListener {

    /**
     * Nullable and assigned once in the constructor; updateIcon checks it and returns early when
     * the icon view is missing.
     */
    private var binding: IconFrameBinding? = null

    private val mainScope by lazy { MainScope() }

    private var mCheck = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The one- and two-argument constructors delegate here, so inflation and initView run once
     * whichever constructor Android calls.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        binding = IconFrameBinding.bind(inflate(context, R.layout.item_float_button_view, this))
        initView()
    }

    private fun initView() {
        // The frame starts hidden, and no method in this class makes it visible again.
        binding?.frame?.visibility = View.GONE

        // set bg
        setBackgroundColor(appColor(R.color.color_dashboard_switch_bg))
        // Starts unchecked, matching mCheck's default of false and the unchecked background set
        // just above.
        updateUIStatus(false)
    }

    private fun refresh() {
        if (mCheck) startPlayAnimation()
        else stopPlayAnimation()
    }

    private fun startPlayAnimation() {
    }

    private fun stopPlayAnimation() {
    }

    /**
     * update icon
     */
    private fun updateIcon(isOpen: Boolean) {
        // Returns without logging when there is no context or no icon view.
        if (context == null) return
        if (binding?.btnIcon == null) return
        Logger4.log(TAG, "updateIcon, isOpen:$isOpen")
    }

    /**
     * update UI status
     */
    private fun updateUIStatus(isOpen: Boolean) {
        updateIcon(isOpen)
    }

    fun setCheck(mCheck: Boolean, playAnim: Boolean = true) {
        Logger4.log(TAG, "setCheck, check:$mCheck, mCheck:${this.mCheck}, playAnim:$playAnim")
        // Background follows the passed value even when the flag is unchanged; playAnim is only
        // logged. For example, setCheck(true) gives colorPrimary and setCheck(false) gives the
        // dashboard switch colour.
        if (this.mCheck != mCheck) this.mCheck = mCheck
        if (mCheck) setBackgroundColor(appColor(R.color.colorPrimary))
        else setBackgroundColor(appColor(R.color.color_dashboard_switch_bg))
    }

    val isChecked: Boolean
        get() = mCheck

    fun pauseAnimation() {
        stopPlayAnimation()
    }

    fun resumeAnimation() {
        // Reapplies the icon state from the stored flag rather than from any new input.
        updateUIStatus(mCheck)
    }

    fun release() {

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
        Logger4.log(TAG, "onVideoComplete,")
    }

    override fun onVideoComplete() {
        Logger4.log(TAG, "onVideoComplete,")
    }

    override fun onVideoConfigReady(config: AnimConfig): Boolean {
        // Returns whatever the listener interface's default implementation returns.
        return super.onVideoConfigReady(config)
    }

    override fun onVideoDestroy() {
        Logger4.log(TAG, "onVideoDestroy,")
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
        // Safe calls let a null config or mask log as null instead of throwing.
        Logger4.log(TAG, "onVideoRender, frameIndex:$frameIndex, :${config?.maskConfig?.alphaMaskBitmap}")
    }

    override fun onVideoStart() {
        Logger4.log(TAG, "onVideoStart,")
    }

    companion object {
        private const val TAG = "FloatButtonView"
    }
}

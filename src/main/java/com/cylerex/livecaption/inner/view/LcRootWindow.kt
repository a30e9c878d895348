/*
 * Runs a floating caption panel that is attached to the window manager as an overlay and shows the
 * text passed to onShowTxt, with a loading animation while that text is empty. addToView must run
 * first: it creates the overlay layout params and stores the root view that every child-view
 * lookup goes through. init then loads the window config on the IO dispatcher and applies font
 * size, background, content height and the orientation layout on the main thread. Dragging a
 * target view moves the window by rewriting params.y. Taps and a delayed job move the title bar
 * between a top placeholder, a bottom placeholder and a hidden state, which is tracked in
 * titleBarStatus.
 */
package com.cylerex.livecaption.inner.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieAnimationView
import com.cylerex.livecaption.R
import com.cylerex.livecaption.inner.delegate.LcConfigWindowDelegate
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.cylerex.livecaption.open.LiveCaptionSdk
import com.lormetia.lib.base.activity.getScreenHeight as activityScreenHeight
import com.lormetia.translate.lib.ext.getStatusBarHeight
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.launchTask
import com.lormetia.translate.lib.ext.setVisibleIf
import com.lormetia.translate.lib.ext.withPost
import com.lormetia.translate.lib.ext.withVisibility
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.views.ConfigConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.AppDimen
import unnamed.DrawableRes
import unnamed.LcScrollView
import unnamed.TimeUtils
import unnamed.attachWrapContent
import unnamed.createOverlayParams
import unnamed.dimenPx
import unnamed.screenWidth
import unnamed.setHorizontalMargins
import java.util.LinkedList

open class LcRootWindow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConfigConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each child-view getter looks the view up again through root on every access, so each one
     * returns null until addToView has stored root.
     */
    private val scrollView: LcScrollView?
        get() = root?.findViewById<View>(R.id.sv_content) as? LcScrollView

    private val viewContent: TextView?
        get() = root?.findViewById(R.id.lc_float_content_tran)
    private fun getViewBottomMargin(): View? = root?.findViewById(R.id.view_bottom_margin)
    private fun getViewNailSpace(): View? = root?.findViewById(R.id.view_nail_space)
    private fun getPlaceholderTop(): FrameLayout? = root?.findViewById(R.id.ph_top)
    private fun getPlaceholderBottom(): FrameLayout? = root?.findViewById(R.id.ph_bottom)

    private val loadingView: LottieAnimationView?
        get() = root?.findViewById(R.id.lv_loading)

    private val screenHeight: Int
        get() = context.activityScreenHeight()

    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    open fun scrollContentToBottom() {}

    var touched: Boolean = false

    /**
     * 面板自身是否处于点击触发的动画效果中
     */
    private var isAnimating: Boolean = false

    /**
     * Computed once, when the view is constructed; showTitleBar subtracts it from the window's
     * on-screen y.
     */
    private val statusBarHeight: Int = getStatusBarHeight()

    private fun cancelCountdownHideTitleBarJob() {
        hideTitleJob?.cancel()
        hideTitleJob = null
    }

    open fun showTitleBar() {
        // Chooses where the title bar goes from the free space above the panel. With screen y 300
        // and a status bar of 80, top is 220; if the title bar is 120 high it goes on top, but at
        // top 100 it goes to the bottom.
        val tmpLocation = IntArray(2)
        getLocationOnScreen(tmpLocation)
        val y = tmpLocation[1]
        val top = y - statusBarHeight
        logDebug("y:$y stateBarH:$statusBarHeight top:$top titleBarH:$titleBarH", "dev_LcRootWindow")
        if (top >= titleBarH) {
            moveTitleBarToTop()
        } else {
            moveTitleBarToBottom()
        }
    }

    /**
     * Consumes every event on targetView by returning true. Taps go to the gesture detector only
     * when autoHideBar() is true; touched is updated by onDrag, and the window y is tracked in
     * selfY.
     */
    fun supportMoveByTouch(targetView: View?) {
        targetView?.setOnTouchListener { _, event ->
            if (autoHideBar()) {
                gestureDetector.onTouchEvent(event)
            }
            onDrag(event)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.rawY
                    downY = lastY
                    // Starts from the current window y and cancels the pending hide so that the
                    // title bar stays up during the drag.
                    selfY = params?.y?.toFloat() ?: 0f
                    cancelCountdownHideTitleBarJob()
                }
                MotionEvent.ACTION_MOVE -> {
                    event.rawY.also {
                        //本次位置减上次位置
                        selfY -= it - lastY
                        lastY = it
                    }
                    // Moving the finger up raises selfY. With a down rawY of 500, selfY 100 and a
                    // move to rawY 480, selfY becomes 120. It is then clamped to the range from 0
                    // to screenHeight minus measuredHeight; for example, with a screen 2000 high
                    // and a panel 300 high, the upper bound is 1700.
                    if (selfY < 0) {
                        selfY = 0f
                    }
                    val maxY = screenHeight - measuredHeight

                    if (selfY > maxY) {
                        selfY = maxY.toFloat()
                    }

                    params?.y = selfY.toInt()

                    // Exceptions from updateViewLayout are caught, so the listener still reaches
                    // its return of true.
                    try {
                        wm.updateViewLayout(this, params)
                    } catch (e: Throwable) {
                    }
                }
                // Lifting or cancelling restarts the auto-hide countdown that ACTION_DOWN
                // cancelled.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    countdownHideTitleBar()
                }
            }
            true
        }
    }

    /**
     * Returns early when the Lottie view is already running. Otherwise it posts the work to the
     * loading view and passes in whether the caption text is currently empty.
     */
    open fun playVoiceAnim() {
        if (loadingView?.isAnimating == true) {
            return
        }
        loadingView?.withPost {
            val isEmpty = viewContent?.text.isNullOrEmpty()
            withVisibility(isEmpty) {
                if (!isAnimating) {
                    playAnimation()
                }
            }
        }
    }

    open fun stopVoiceAnim() {
        if (loadingView?.isAnimating != true) {
            return
        }
        loadingView?.withPost {
            withVisibility {
                if (isAnimating) {
                    pauseAnimation()
                }
            }
        }
    }

    open suspend fun onShowTxt(list: LinkedList<String>?, source: String?, trans: String?) {
        // Joins source and trans (null counts as empty), breaks lines after each SPLIT_LIST entry
        // and collapses double newlines. For example, "Hi. Ok." becomes "Hi.\n Ok." once trim
        // removes the final newline.
        val result = splitEndStr("${source ?: ""}${trans ?: ""}", SPLIT_LIST)?.replace("\n\n", "\n")
        // View updates run on Dispatchers.Main because callers of this suspend function may be on
        // another dispatcher.
        withContext(Dispatchers.Main) {
            viewContent?.text = result
            scrollView?.scrollToBottom(true)
            // The visibility of the loading view follows whether result is non-empty; a running
            // animation is paused inside runCatching.
            loadingView?.setVisibleIf(!result.isNullOrEmpty()) {
                runCatching {
                    if (it.isAnimating) {
                        it.pauseAnimation()
                    }
                }
            }
        }
    }

    private var downY = 0f
    private var lastY = 0f
    private var selfY = 0f

    open fun onResume() {
        logDebug("onResume", "dev_LcRootWindow")
        root?.visibility = View.VISIBLE
    }

    open fun onPause() {
        logDebug("onPause", "dev_LcRootWindow")
        // Setting GONE reaches onVisibilityChanged, which cancels the pending title-bar hide job.
        visibility = View.GONE
    }

    open fun setError(integer: Int?) {}

    /**
     * Stays null until addToView creates it, and clear() sets it back to null; while it is
     * non-null, addToView returns at once.
     */
    var params: WindowManager.LayoutParams? = null

    private var root: View? = null
    private var titleBarH: Int = 0

    /**
     * Appends a newline after every occurrence of each separator, in list order, and then trims
     * the ends. A null str gives null.
     */
    fun splitEndStr(str: String?, splitList: List<String>): String? {
        var result = str
        splitList.forEach { sp ->
            result = result?.replace(sp, "${sp}\n")
        }
        return result?.trim()
    }

    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            //处理单次轻触操作的方法
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // While the class's isAnimating flag is set, a tap is consumed without changing
                // the title bar.
                if (isAnimating) return true
                cancelCountdownHideTitleBarJob()
                // A tap while the bar is hidden shows it and schedules the next hide. A tap while
                // the bar is at the top or bottom hides it at once.
                if (titleBarStatus == STATUS_HIDE) {
                    showTitleBar()
                    countdownHideTitleBar()
                } else {
                    hideTitleBar()
                }
                return true
            }
        })

    private var hideTitleJob: Job? = null
    /**
     * Does nothing when autoHideBar() is false or when the bar is already hidden. It always
     * cancels an earlier job first, so only one delayed hide is pending at a time.
     */
    fun countdownHideTitleBar() {
        if (!autoHideBar()) {
            return
        }
        cancelCountdownHideTitleBarJob()
        if (titleBarStatus == STATUS_HIDE) {
            return
        }
        hideTitleJob = MainScope().launchTask {
            // After a delay of TimeUtils.toMillis(3), the bar is hidden on the main scope and the
            // job reference is cleared.
            delay(TimeUtils.toMillis(3))
            hideTitleBar()
            hideTitleJob = null
        }
    }

    open fun autoHideBar(): Boolean = true

    open fun onDrag(event: MotionEvent?) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touched = true
            }
            MotionEvent.ACTION_UP -> {
                touched = false
            }
            MotionEvent.ACTION_CANCEL -> {
                touched = false
            }
        }

    }

    /**
     * The order matters: titleBar and root must be stored before the params are attached, because
     * later lookups and title-bar moves depend on both.
     */
    fun addToView(root: View, titleBar: View?) {
        if (params != null) {
            return
        }
        this.titleBar = titleBar
        params = createOverlayParams {
            viewParams(it)
        }
        this.root = root
        params!!.attachWrapContent(root)
        countdownHideTitleBar()
    }

    var config: CaptionConfig? = null
    open fun updateParams(config: CaptionConfig?) {

    }

    fun init(config: CaptionConfig?) {
        this.config = config
        // Posting defers the config load until this view has been attached and laid out. The title
        // bar is moved into the top placeholder after any earlier parent has released it.
        post {
            MainScope().launchTask(Dispatchers.IO) {
                val windowConfig = LcConfigWindowDelegate().getConfig()
                withContext(Dispatchers.Main) {
                    setLcConfigChanged(windowConfig)
                    onOrientationChanged(isPortrait)
                    (titleBar?.parent as? ViewGroup)?.removeView(titleBar)
                    getPlaceholderTop()?.addView(titleBar)
                    visibility = View.VISIBLE
                    // titleBarH is read after a post, so it holds the measured height. Until then
                    // showTitleBar compares against 0 and chooses the top.
                    titleBar?.withPost {
                        titleBarH = measuredHeight.intOrZero()
                    }
                    LiveCaptionSdk.instance.impl?.callback?.onCaptionPrepare(config)
                }
            }
        }
        // Only panels that auto-hide the bar forward their own touches to the tap detector.
        if (autoHideBar()){
            setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        }
    }

    open fun scene(): Int = this.config?.scene ?: 0

    open fun setLcConfigChanged(cf: LcConfigWindowDelegate.Config2) {
        refreshContentH(cf)
        viewContent?.textSize = if (cf.isBigFont) 20f else 16f
        setBackgroundResource(if (cf.isTransBg) DrawableRes.lc_float_layout_trans_bg else DrawableRes.lc_float_layout_bg)
    }

    override fun onOrientationChanged(portrait: Boolean) {
        super.onOrientationChanged(portrait)
        countdownHideTitleBar()
        // A window y beyond the screen height, for example after a rotation shrinks the height, is
        // pulled back to screenHeight minus measuredHeight.
        if (params?.y.intOrZero() > screenHeight) {
            params?.y = screenHeight - measuredHeight
            try {
                wm.updateViewLayout(this, params)
            } catch (e: Throwable) {
            }
        }
        viewContent?.gravity = if (portrait) Gravity.START else Gravity.CENTER_HORIZONTAL
        // In scenes 1 and 2 in landscape, the panel is centred at portrait width. With a 2400 by
        // 1080 screen, the margin is 660 and the width is 2400 minus 1320, which is 1080.
        val marginHorizontal = when (scene()) {
            1, 2 -> {
                if (portrait) 0 else (screenWidth() - screenHeight) / 2
            }
            else -> {
                dimenPx(AppDimen.lc_page_margin_horizontal).toInt()
            }
        }

        try {
            updateLayoutParams {
                width = screenWidth() - marginHorizontal * 2
            }
        } catch (e: Throwable) {
        }
        titleBar?.let {
            try {
                it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setHorizontalMargins(marginHorizontal)
                }
            } catch (e: Throwable) {
            }
        }
        // Reloads the config on the IO dispatcher and then reapplies the content height on the
        // main thread, because the font-size choice decides that height.
        MainScope().launchTask(Dispatchers.IO) {
            val windowConfig = LcConfigWindowDelegate().getConfig()
            withContext(Dispatchers.Main) {
                refreshContentH(windowConfig)
            }
        }
    }

    private fun refreshContentH(cf: LcConfigWindowDelegate.Config2) {
        // The big-font dimension is used when isBigFont is true. The same height becomes the
        // scroll view's maximum and the minimum of the content frame and the text, so the content
        // area keeps a fixed height.
        val h = dimenPx(if (cf.isBigFont) AppDimen.lc_float_content_big_font_max_h else AppDimen.lc_float_content_max_h).toInt()
        scrollView?.setLcMaxHeight(h)
        root?.findViewById<FrameLayout>(R.id.fl_content)?.let { fl ->
            try {
                fl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMinHeight(h)
                }
            } catch (e: Throwable) {
            }
        }
        viewContent?.minHeight = h
        try {
            wm.updateViewLayout(this, params)
        } catch (e: Throwable) {
        }
    }

    private var titleBar: View? = null
    /**
     * Holds STATUS_TOP, STATUS_BOTTOM or STATUS_HIDE; onSingleTapUp and countdownHideTitleBar read
     * it to decide what to do.
     */
    private var titleBarStatus: Int = STATUS_TOP

    /**
     * Detaches the bar from its placeholder and sets it GONE. The nail space and the bottom margin
     * are both shown in its place.
     */
    open fun hideTitleBar() {
        (titleBar?.parent as? ViewGroup)?.removeView(titleBar)
        getViewNailSpace()?.visibility = View.VISIBLE
        titleBar?.visibility = View.GONE
        getViewBottomMargin()?.visibility = View.VISIBLE
        titleBarStatus = STATUS_HIDE
    }

    /**
     * A view that already has a parent cannot be added again, so each move removes the bar from
     * its current placeholder first. At the bottom, the bottom margin is hidden; at the top, the
     * nail space is hidden.
     */
    open fun moveTitleBarToBottom() {
        (titleBar?.parent as? ViewGroup)?.removeView(titleBar)
        getPlaceholderBottom()?.addView(titleBar)
        titleBar?.visibility = View.VISIBLE
        getViewNailSpace()?.visibility = View.VISIBLE
        getViewBottomMargin()?.visibility = View.GONE
        titleBarStatus = STATUS_BOTTOM
    }

    open fun moveTitleBarToTop() {
        (titleBar?.parent as? ViewGroup)?.removeView(titleBar)
        getPlaceholderTop()?.addView(titleBar)
        titleBar?.visibility = View.VISIBLE
        getViewNailSpace()?.visibility = View.GONE
        getViewBottomMargin()?.visibility = View.VISIBLE
        titleBarStatus = STATUS_TOP
    }

    /**
     * Keeps the auto-hide job tied to visibility: it is restarted when the view becomes visible
     * and cancelled for any other value.
     */
    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == View.VISIBLE) {
            countdownHideTitleBar()
        } else {
            cancelCountdownHideTitleBarJob()
        }
    }

    /**
     * Places the window at the bottom-margin dimension. updateLayoutViewLayout is called only when
     * updateLayout is true, so addToView can call this before the view is attached.
     */
    open fun viewParams(params: WindowManager.LayoutParams, updateLayout: Boolean = false) {
        params.y = dimenPx(AppDimen.lc_float_bottom_margin).toInt()
        if (updateLayout) {
            try {
                wm.updateViewLayout(this, params)
            } catch (e: Throwable) {
            }
        }
    }

    open fun onNetChange(netAvailable: Boolean) {

    }

    /**
     * Resetting params lets addToView attach the panel again. runCatching keeps any throw from
     * cancelling the job inside this call.
     */
    fun clear() = runCatching {
        params = null
        cancelCountdownHideTitleBarJob()
    }

    companion object {
        private const val TAG = "LcRootWindow"
        private val SPLIT_LIST =
            listOf("\u3002", ".", "\u1362", "\u0e2f", "\u06d4", "\u0964", "\u104b", "\uff1f", "?", "\u1367", "?", "\u061f", "?", "?")

        private const val STATUS_TOP = 0
        private const val STATUS_BOTTOM = 1
        /**
         * -1 keeps the hidden state distinct from the two visible positions, 0 and 1.
         */
        private const val STATUS_HIDE = -1//隐藏状态
    }
}

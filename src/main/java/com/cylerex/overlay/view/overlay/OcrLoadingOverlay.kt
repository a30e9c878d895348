/*
 * Shows a full-width loading card in a floating window while screen text is recognised, placed
 * relative to a given y coordinate. createContentView inflates the card and wires back, click and
 * touch handling. addContentView places the card above or below y, but only while the floating
 * machine is in its detect state. setLoadingStage, showError and the progress helpers then change
 * what the card shows. Back presses, taps and outside touches all lead to removeContentView, which
 * stops the loader and detaches the window.
 */
package com.cylerex.overlay.view.overlay

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.views.HiLoadingView
import kotlinx.coroutines.MainScope
import unnamed.AppDimen
import unnamed.ColorResources
import unnamed.DrawableResources
import unnamed.FloatingMachine
import unnamed.Logger
import unnamed.NotchUtil
import unnamed.OverlayDimen
import unnamed.OverlayLayouts
import unnamed.OverlayViewIds
import unnamed.StringResources
import unnamed.StyleResources
import android.view.ContextThemeWrapper
import unnamed.applyOutlineProvider
import unnamed.getColorAlpha
import unnamed.getColorValue
import androidx.core.content.ContextCompat

class OcrLoadingOverlay(context: Context) : OverlayImpl(context) {
    private val logTag = "OcrLoadingOverlayView"

    /**
     * The JVM getter names are changed because the default ones, such as getCornerRadius, would
     * clash with the public functions of the same name.
     */
    @get:JvmName("cornerRadiusLazy")
    private val cornerRadius by lazy { context.getDp08Dimension() }
    private val padding by lazy { context.getDp12Dimension() }
    @get:JvmName("overlayHeightLazy")
    private val overlayHeight: Int by lazy { context.getOverlayHeightPx() }
    private val statusBarHeight: Int by lazy { context.getStatusBarHeight() }
    @get:JvmName("loadingHeightLazy")
    private val loadingHeight by lazy { context.getLoadingHeightPx() }
    /**
     * getScope builds a new MainScope on every call, so each overlay instance holds its own scope,
     * created on first use.
     */
    private val scope by lazy { getScope() }

    /**
     * 点击屏幕返回键
     */
    private fun handleBackClick(): Boolean {
        removeContentView()
        return true
    }

    private fun handleClick(view: View) {
        removeContentView()
    }

    /**
     * Returns false, so the touch is never consumed. ACTION_OUTSIDE only arrives if the window is
     * set to watch outside touches.
     */
    private fun handleTouch(view: View, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_OUTSIDE) {
            removeContentView()
        }
        return false
    }

    private fun getStatusBarHeightCached() = statusBarHeight

    fun getCornerRadius() = cornerRadius

    fun getLoadingHeight() = loadingHeight

    fun getOverlayHeight() = overlayHeight

    /**
     * Only window attachment decides the result; the parent check is just logged.
     */
    fun isShowing(): Boolean {
        val f = contentView.isAttachedToWindow
        val c = contentView.parent != null
        Logger.d(logTag, "isShow f:$f,$c detectNodeByAccessibility")
        return f
    }

    override fun addContentView(x: Int, y: Int) {
        super.addContentView(x, y)
        val params = overlayParams(contentView.layoutParams.let {
            if (it is WindowManager.LayoutParams) {
                it
            } else {
                null
            }
        })
        val isAttachedToWindow = contentView.isAttachedToWindow
        val statusBarHeight: Int = FloatingManager.computeHeight(false, false)
        // If y is too close to the top to fit the card above it, the card goes below y, shifted by
        // the FloatingManager height; otherwise it sits above y. Example: loading 120, overlay 80
        // and cached status bar 60 give a threshold of 260. So y 200 becomes 200 plus that height,
        // while y 500 becomes 500 - 120 - 80 = 300.
        val availableSpace = getLoadingHeight() + getOverlayHeight() + getStatusBarHeightCached()
        val newY = if (y < availableSpace) y + statusBarHeight else y - getLoadingHeight() - getOverlayHeight()
        Logger.d(logTag, "addContentView xy:$x->$y paramXY:${params.x}->${params.y} newY:$newY isAttachedToWindow:$isAttachedToWindow")
        // Skips all work when the window is already attached at the same y, so repeated calls
        // neither move the window nor reset the card.
        if (params.y == newY && contentView.isAttachedToWindow) {
            return
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.x = 0
        params.y = newY
        try {
            val currentState = FloatingManager.getFloatingState()
            // In any state other than detect, the call logs and returns without adding or updating
            // the view.
            if (currentState != FloatingMachine.FloatingState.WorkingState.DetectState) {
                Logger.d(logTag, "addContentView 悬浮球状态不对 currentState:$currentState")
                return
            }
            // 给背景加圆角
            applyBackground()
            // The first call adds the window and later calls only move it, because adding an
            // already attached view to WindowManager throws.
            if (!contentView.isAttachedToWindow) {
                windowManager.addView(contentView, params)
            } else {
                windowManager.updateViewLayout(contentView, params)
            }
            // Each placement resets the card to loading mode: the error icon and text set by
            // showError are hidden, and the layout direction follows the locale.
            val checkIcon = contentView.findViewById<ImageView>(OverlayViewIds.imgError)
            val checkStatus = contentView.findViewById<TextView>(OverlayViewIds.tvError)
            checkStatus.setTextColor(ContextCompat.getColor(context, ColorResources.black))
            checkIcon.isVisible = false
            checkStatus.isVisible = false
            contentView.layoutDirection = if (FloatingManager.isRtlLocale()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            showProgressBar(contentView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createContentView(): View {
        // 设置显示的主题
        val contextThemeWrapper = ContextThemeWrapper(context, StyleResources.Theme_MaterialComponents_Light)
        val layoutInflater = LayoutInflater.from(contextThemeWrapper)
        // With a null root, layout params from the XML root are not applied; addContentView
        // supplies window params instead.
        val containerView = layoutInflater.inflate(OverlayLayouts.float_overlay_layout_content_view_ocr_loading, null)
        (containerView as? BaseOverlayView)?.setSetOnBackClickListener {
            handleBackClick()
        }
        containerView.setOnClickListener { view ->
            handleClick(view)
        }
        containerView.setOnTouchListener { view, motionEvent ->
            handleTouch(view, motionEvent)
        }
        val bg = containerView.findViewById<View>(OverlayViewIds.bg)
        applyOutlineProvider(MyViewOutlineProvider(getCornerRadius()), bg)
        return containerView
    }

    /**
     * State 2 shows the warning icon with the recognition-failed text, and state 1 shows it with
     * the no-content text. Any other value still makes both views visible but keeps their previous
     * content.
     */
    fun showError(errorState: Int) {
        hideProgressBar(contentView)
        val checkIcon = contentView.findViewById<ImageView>(OverlayViewIds.imgError)
        val checkStatus = contentView.findViewById<TextView>(OverlayViewIds.tvError)
        checkIcon.isVisible = true
        checkStatus.isVisible = true
        when (errorState) {
            2 -> {
                checkIcon.setImageResource(DrawableResources.icon_warn)
                checkStatus.setText(StringResources.intelligence_agent_recognition_failed)
            }
            1 -> {
                checkIcon.setImageResource(DrawableResources.icon_warn)
                checkStatus.setText(StringResources.no_content_identified)
            }
            else -> Unit
        }
    }

    fun showProgressBar(bgView: View?) {
        Logger.d(logTag, "showProgressBar")
        if (bgView == null) return
        // Returns early when the view is missing or the loader is already visible, so the animator
        // starts at most once until it is hidden.
        val loadingView = bgView.findViewById<HiLoadingView>(OverlayViewIds.loadingView) ?: return
        if (loadingView.isVisible) {
            Logger.d(logTag, "showProgressBar loadingView isVisible")
            return
        }
        val cornerRadius = getCornerRadius()
        // The height is five corner radii, not the loadingHeight dimension; with a 16 px radius
        // the loader is 80 px tall.
        val loadingHeight = cornerRadius * 5
        loadingView.setHeight(loadingHeight.toInt(), customPaddingLeftRight = 0f)
        loadingView.startAnimator()
    }

    /** Stage 1: the screen is being captured (the card comes up); stage 2: its text is read (the loader runs). */
    fun setLoadingStage(stage: Int) {
        // Every stage repaints the background. Only stages of 2 or more start the loader, and
        // showProgressBar ignores that call if the loader is already visible.
        applyBackground()
        if (stage >= 2) showProgressBar(contentView)
    }

    fun applyBackground() {
        val bg = contentView.findViewById<View>(OverlayViewIds.bg)
        val corner = GradientDrawable()
        corner.shape = GradientDrawable.RECTANGLE
        corner.cornerRadius = 8.dpToPxFloat()
        // bg pureColor: overlay_general_bg_color/overlay_general_bg_dark_color
        // shadowColor: overlay_general_bg_dark_color/overlay_general_bg_color
        val context = contentView.context
        // Dark mode is read from the overlay's context, while colours come from the themed view
        // context. Fill and shadow colours swap between modes, and the light-mode shadow uses 26%
        // alpha. Shadow colour is set only from Android P on.
        if (this.context.isDarkMode()) {
            val pureColor = context.getColorAlpha(ColorResources.overlay_general_bg_dark_color, 1f)
            corner.setColor(pureColor)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                bg.outlineSpotShadowColor = context.getColorValue(ColorResources.overlay_general_bg_color)
            }
        } else {
            val pureColor = context.getColorAlpha(ColorResources.overlay_general_bg_color, 1f)
            corner.setColor(pureColor)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                bg.outlineSpotShadowColor = context.getColorAlpha(ColorResources.overlay_general_bg_dark_color, 0.26f)
            }
        }
        bg.background = corner
    }

    override fun removeContentView() {
        // Having a parent counts as attached. Removal is immediate and its failures are printed
        // and ignored, and the base class cleanup runs in every case.
        val c = contentView.parent != null
        Logger.d(logTag, "removeContentView isAttachedToWindow:${contentView.isAttachedToWindow},$c")
        hideProgressBar(contentView)
        if (c) {
            try {
                windowManager.removeViewImmediate(contentView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.removeContentView()
    }

    private fun hideProgressBar(bgView: View?) {
        val loadingView = bgView?.findViewById<HiLoadingView>(OverlayViewIds.loadingView)
        // Only a visible loader has its animator cancelled; this method never changes visibility
        // itself.
        if (loadingView != null && loadingView.isVisible) {
            loadingView.cancelAnimator()
            return
        }
        Logger.d(logTag, "hideProgressBar loadingView 隐藏")
    }

    companion object {

        fun getScope() = MainScope()

        fun Context.getLoadingHeightPx() = resources.getDimensionPixelOffset(OverlayDimen.float_overlay_ocr_loading)

        fun Context.getOverlayHeightPx() = resources.getDimensionPixelOffset(AppDimen.dp40)

        fun Context.getStatusBarHeight() = NotchUtil.getStatusBarHeight(this)

        fun Context.getDp12Dimension() = resources.getDimension(AppDimen.dp12)

        fun Context.getDp08Dimension() = resources.getDimension(AppDimen.dp08)

    }

}

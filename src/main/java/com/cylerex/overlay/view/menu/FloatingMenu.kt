/*
 * Shows an overlay menu that grows out of the floating ball into a full-screen window and shrinks
 * back into the ball when dismissed. enterMenu inflates the binding if needed, adds its root as a
 * MATCH_PARENT window that takes outside touches, and animates the panel open. hideMenu plays the
 * reverse animation, and its end listener removes the window and clears the binding, so the next
 * enterMenu inflates again. The panel has a feature page and a mode page, cross-faded by
 * animChooseMode through applyExitProgress. All item clicks go through onMenuItemClick, which
 * passes actions on to FloatingManager, local broadcasts and event buses, and the chosen mode is
 * stored through FloatOverlayModeUtils.
 */
package com.cylerex.overlay.view.menu

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity
import com.cylerex.overlay.R
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.cylerex.overlay.tools.isPermissionGranted
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.createWindowLayoutParams
import com.cylerex.overlay.view.isAppForegroundSuspend
import com.cylerex.overlay.view.requestAccessibilityService
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.eventBus.FloatOverlayModeChooseEventBus
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.BroadcastSender
import unnamed.CaptionEvent
import unnamed.CaptionSupport
import unnamed.ClickDebouncer
import unnamed.ContextUtils
import unnamed.EventBus2
import org.greenrobot.eventbus.EventBus
import unnamed.FloatingMachine
import unnamed.FloatingMenuBinding
import unnamed.GdprDialogHelper
import unnamed.LocalBroadcaster
import unnamed.Logger
import unnamed.ModeListener
import unnamed.PermissionUtils
import unnamed.ToastUtils
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps at most one inflated menu in binding. Every view access goes through binding?., so calls
 * made before the first enterMenu, or after removeMenuView, do nothing.
 */
internal class FloatingMenu(
    private val context: Context,
    private val clickListener: View.OnClickListener? = null
) {

    companion object {
        private const val TAG = "Overlay_FloatingManager"
    }

    /**
     * Set at the end of createMenuView and cleared by removeMenuView; non-null means the views
     * exist, not that they are attached.
     */
    private var binding: FloatingMenuBinding? = null
    /**
     * Notified first in onclickMode, before the new mode is saved or shown; setModeListener writes
     * the same field.
     */
    internal var modeListener: ModeListener? = null

    fun getContext(): Context = this.context

    // 通过该变量控制当前处于哪个模式页面
    var curPage = 0
        set(value) {
            // Any Int is accepted. onMenuItemClick also reads it: on 1 a transcribe click returns
            // with no action, and on 2 it shows a toast instead.
            field = value
            // 更新转文字入口的透明度
            updateTranscribeVisibility(value)
        }

    /**
     * Safe to call before inflation. createMenuView calls it again once binding is set, so a page
     * set earlier still takes effect.
     */
    fun updateTranscribeVisibility(page: Int) {
        Logger.d(TAG, "FloatingMenu setTranscribeMenuVisibility curPage:$page")
        binding?.tvTranscribe?.alpha = getTranscribeAlpha(page)
    }

    // 非 0/1 页面时转文字入口置灰
    private fun getTranscribeAlpha(page: Int): Float {
        // Page 0 or 1 gives 1.0 and any other page gives 0.3. The enter and exit code multiply
        // this by progress, so on page 2 at progress 0.5 the entry ends up at 0.15.
        if (page != 0 && page != 1) {
            return 0.3f
        }
        return 1.0f
    }

    /**
     * Pixel offsets read once, on first use. applyEnterProgress places items on a grid that uses
     * marginTop1..3 as row offsets and marginStart1..3 as column offsets.
     */
    private val marginTop1 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_marginTop_1)
    }
    private val marginTop2 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_marginTop_2)
    }
    private val marginTop3 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_marginTop_3)
    }
    /**
     * Resting top offset of tvLookup on the mode page, used in place of a grid row.
     */
    private val backMarginTop by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_back_marginTop)
    }
    private val marginStart1 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_marginStart_1)
    }
    private val marginStart2 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_marginStart_2)
    }
    private val marginStart3 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_marginStart_3)
    }
    private val marginStart21 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_marginStart_21)
    }
    private val marginStart22 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_marginStart_22)
    }
    /**
     * marginStart211 and marginStart213 are where applyExitProgress puts tvTapTranslate and
     * tvSimple at progress 0.
     */
    private val marginStart211 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_marginStart_211)
    }
    private val marginStart213 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_marginStart_213)
    }
    /**
     * menuWidth is the full item width that applyEnterProgress grows to. textWidth is the text
     * width limit in measureTextDrawablePadding.
     */
    private val menuWidth by lazy { context.resources.getDimension(R.dimen.float_menu_width) }
    private val textWidth by lazy { context.resources.getDimension(R.dimen.float_menu_text_width) }
    private val drawPadding1 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_text_drawPadding1)
    }
    private val drawPadding2 by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.float_menu_text_drawPadding2)
    }

    private val dp50 by lazy { context.resources.getDimension(R.dimen.dp50) }
    private val dp20 by lazy { context.resources.getDimension(R.dimen.dp20) }

    private val textPaint by lazy {
        TextPaint().apply {
            textSize = context.resources.getDimension(R.dimen.dp12)
        }
    }
    /**
     * Target of every BroadcastSender.sendAction call and of the direct broadcasts in the
     * page-translate click.
     */
    private val statsReporter by lazy {
        LocalBroadcaster.getInstance(context)
    }
    /**
     * Runs the 600 ms delayed page-translate entry after accessibility has been requested.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Its coroutines run on the main dispatcher, so the launched click handlers and animations can
     * touch views directly.
     */
    private val coroutineScope by lazy {
        MainScope()
    }
    /**
     * Side length of the open, square menu panel. Enter grows the panel from menuHeight to this
     * size and exit shrinks it back.
     */
    private val overlayWidth by lazy { context.resources.getDimension(R.dimen.float_overlay_menu_width) }

    fun overlayWidth(): Float = overlayWidth

    private val circleRadius by lazy { context.resources.getDimension(R.dimen.float_menu_circle_radius) }
    /**
     * dp60 caps the top and bottom band that animMenuEnter and animConfigurationChange keep the
     * panel inside.
     */
    private val dp60 by lazy { context.resources.getDimension(R.dimen.dp60) }

    // 类型匹配时才修改布局参数
    private inline fun <reified T : ViewGroup.LayoutParams> updateLayoutParams(
        view: View,
        block: T.() -> Unit
    ) {
        (view.layoutParams as? T)?.block()
    }

    /**
     * Cross-fades the feature page (progress 1) and the mode page (progress 0). Feature items fade
     * with progress and mode items with 1 - progress. At progress 0 the mode items sit at their
     * grid cells; as progress rises they slide toward marginTop2 and marginStart1. Only margins
     * change here, so item widths must already have been set by applyEnterProgress.
     */
    private fun applyExitProgress(progress: Float, firstPage: Boolean) {
        binding?.let {
            it.tvVoice.alpha = progress
            it.tvGeneral.alpha = progress
            if (firstPage) {
                it.tvWriting.alpha = progress
            } else {
                it.tvGeneral.alpha = progress
            }
            it.tvCaption.alpha = progress
            it.tvPageTranslate.alpha = progress
            it.tvIntelligence.alpha = progress
            it.tvBox.alpha = progress
            it.tvTranscribe.alpha = getTranscribeAlpha(curPage) * progress
            it.tvMode.alpha = progress
            it.tvPhotoTranslate.alpha = 1f - progress
            it.tvTapTranslate.alpha = 1f - progress
            it.tvSimple.alpha = 1f - progress
            it.tvSpeech.alpha = 1f - progress
            it.tvLookup.alpha = 1f - progress

            // Linear interpolation. If marginTop1 were 20 and marginTop2 were 100, progress 0.25
            // gives a top of 100 - 80 * 0.75 = 40. leftMargin copies marginStart because the root
            // is forced to LTR.
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvPhotoTranslate) {
                topMargin = marginTop2 - ((marginTop2 - marginTop1) * (1f - progress)).toInt()
                marginStart =
                    marginStart1 - ((marginStart1 - marginStart2) * (1f - progress)).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvLookup) {
                topMargin = marginTop2 - ((marginTop2 - backMarginTop) * (1f - progress)).toInt()
                marginStart =
                    marginStart1 - ((marginStart1 - marginStart2) * (1f - progress)).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvTapTranslate) {
                marginStart =
                    marginStart1 - ((marginStart1 - marginStart211) * (1f - progress)).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvSimple) {
                marginStart =
                    marginStart1 - ((marginStart1 - marginStart213) * (1f - progress)).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvSpeech) {
                topMargin = marginTop2 - ((marginTop2 - marginTop3) * (1f - progress)).toInt()
                marginStart =
                    marginStart1 - ((marginStart1 - marginStart2) * (1f - progress)).toInt()
                leftMargin = marginStart
            }
        }

    }

    /**
     * Grows every item on both pages from zero margins and width start (progress 0) to its grid
     * cell and menuWidth (progress 1), fading all of them in alike. The modeGroup and modeGroupAlt
     * visibilities decide which page can actually be seen. Both menu animations call this on each
     * frame: enter passes progress and exit passes 1 - progress.
     */
    internal fun applyEnterProgress(progress: Float, start: Int, firstPage: Boolean) {
        binding?.let {
            it.tvVoice.alpha = progress
            if (firstPage) {
                it.tvWriting.alpha = progress
            } else {
                it.tvGeneral.alpha = progress
            }
            it.tvCaption.alpha = progress
            it.tvPageTranslate.alpha = progress
            it.tvIntelligence.alpha = progress
            it.tvBox.alpha = progress
            it.tvTranscribe.alpha = getTranscribeAlpha(curPage) * progress
            it.tvMode.alpha = progress
            it.tvPhotoTranslate.alpha = progress
            it.tvTapTranslate.alpha = progress
            it.tvSimple.alpha = progress
            it.tvSpeech.alpha = progress
            it.tvLookup.alpha = progress
            // With start 40 and menuWidth 100, progress 0.5 gives 40 + 60 * 0.5 = 70 for every
            // item.
            val width = (start + (menuWidth - start) * progress).toInt()

            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvIntelligence) {
                this.width = width
                topMargin = (marginTop1 * progress).toInt()
                marginStart = (marginStart1 * progress).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvVoice) {
                this.width = width
                topMargin = (marginTop1 * progress).toInt()
                marginStart = (marginStart2 * progress).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvCaption) {
                this.width = width
                topMargin = (marginTop1 * progress).toInt()
                marginStart = (marginStart3 * progress).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvMode) {
                this.width = width
                topMargin = (marginTop2 * progress).toInt()
                marginStart =
                    (marginStart1 * progress).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvTranscribe) {
                this.width = width
                topMargin = (marginTop2 * progress).toInt()
                marginStart = (marginStart3 * progress).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvPageTranslate) {
                this.width = width
                topMargin = (marginTop3 * progress).toInt()
                marginStart = (marginStart1 * progress).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvBox) {
                this.width = width
                topMargin = (marginTop3 * progress).toInt()
                marginStart = (marginStart2 * progress).toInt()
                leftMargin = marginStart
            }
            // tvWriting and tvGeneral share the cell at row 3, column 3. Only the one that
            // initModeView made visible for this firstPage value is moved.
            if (firstPage) {
                updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvWriting) {
                    this.width = width
                    topMargin = (marginTop3 * progress).toInt()
                    marginStart = (marginStart3 * progress).toInt()
                    leftMargin = marginStart
                }
            } else {
                updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvGeneral) {
                    this.width = width
                    topMargin = (marginTop3 * progress).toInt()
                    marginStart = (marginStart3 * progress).toInt()
                    leftMargin = marginStart
                }
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvPhotoTranslate) {
                this.width = width
                topMargin = (marginTop1 * progress).toInt()
                marginStart = (marginStart2 * progress).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvTapTranslate) {
                this.width = width
                topMargin = (marginTop2 * progress).toInt()
                marginStart = (marginStart1 * progress).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvLookup) {
                this.width = width
                topMargin = (backMarginTop * progress).toInt()
                marginStart = (marginStart2 * progress).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvSimple) {
                this.width = width
                topMargin = (marginTop2 * progress).toInt()
                marginStart = (marginStart3 * progress).toInt()
                leftMargin = marginStart
            }
            updateLayoutParams<ConstraintLayout.LayoutParams>(it.tvSpeech) {
                this.width = width
                topMargin = (marginTop3 * progress).toInt()
                marginStart = (marginStart2 * progress).toInt()
                leftMargin = marginStart
            }
        }
    }

    /**
     * Does nothing while binding is null; each call below is null-safe.
     */
    private fun measureAllTextDrawablePadding() {
        measureTextDrawablePadding(binding?.tvBox)
        measureTextDrawablePadding(binding?.tvVoice)
        measureTextDrawablePadding(binding?.tvMode)
        measureTextDrawablePadding(binding?.tvCaption)
        measureTextDrawablePadding(binding?.tvPageTranslate)
        measureTextDrawablePadding(binding?.tvIntelligence)
        measureTextDrawablePadding(binding?.tvTranscribe)
        measureTextDrawablePadding(binding?.tvWriting)
        measureTextDrawablePadding(binding?.tvGeneral)
        measureTextDrawablePadding(binding?.tvPhotoTranslate)
        measureTextDrawablePadding(binding?.tvTapTranslate)
        measureTextDrawablePadding(binding?.tvSimple)
        measureTextDrawablePadding(binding?.tvSpeech)
    }

    /**
     * Adds the menu root as a full-screen overlay window, or re-applies the params if it is
     * already attached. Any exception from WindowManager is printed and swallowed, so enterMenu
     * still goes on to animate and returns true.
     */
    private fun attachFullscreenWindow(overlay: View) {
        // 全屏窗口，用于拦截外部点击事件
        val overlayWindowParams = createWindowLayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            x = 0
            y = 0
        }
        val manager = overlay.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        try {
            // enterMenu returns early for an attached root, so calls from there always take the
            // addView branch.
            if (!overlay.isAttachedToWindow) {
                manager.addView(overlay, overlayWindowParams)
            } else {
                manager.updateViewLayout(overlay, overlayWindowParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets tvWriting to its plain icon first, so only the "writing" case highlights it. In that
     * case tvMode shows the plain work icon with the "simple" label. Any unknown mode string is
     * shown the same way as "simple".
     */
    private fun updateModeSelection(mode: String, firstPage: Boolean) {
        binding?.let {
            it.tvWriting.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.float_ic_menu_grammar, 0, 0
            )
            when (mode) {
                "simple" -> {
                    it.tvMode.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.float_ic_menu_work_select, 0, 0
                    )
                    it.tvMode.text = context.resources.getString(R.string.simple)
                }

                "general" -> {
                    it.tvMode.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.float_ic_menu_chat_select, 0, 0
                    )
                    it.tvMode.text = context.resources.getString(R.string.general)
                }

                "speech" -> {
                    it.tvMode.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.float_ic_menu_read_select, 0, 0
                    )
                    it.tvMode.text =
                        context.resources.getString(R.string.translation_style_speech)
                }

                "lookup" -> {
                    it.tvMode.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.float_ic_menu_lookup_select, 0, 0
                    )
                    it.tvMode.text = context.resources.getString(R.string.lookup)
                }

                "writing" -> {
                    it.tvWriting.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.float_ic_menu_grammar_select, 0, 0
                    )
                    it.tvMode.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.float_ic_menu_work, 0, 0
                    )
                    it.tvMode.text = context.resources.getString(R.string.simple)
                }

                else -> {
                    it.tvMode.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.float_ic_menu_work_select, 0, 0
                    )
                    it.tvMode.text = context.resources.getString(R.string.simple)
                }
            }
        }
        // The label may have changed length, so the drawable padding is measured again.
        measureTextDrawablePadding(binding?.tvMode)
    }

    /**
     * Plays the opening animation in reverse. The panel moves from its current margins back to the
     * floating ball position, shrinks from overlayWidth to menuHeight, and its items collapse
     * through applyEnterProgress(1 - progress). At progress 0.25, for example, the items are drawn
     * at enter progress 0.75. The window is removed only when the animation ends.
     */
    private suspend fun animMenuExit(menu: View) {
        val firstPage = FloatOverlayModeUtils.isShowWriting()
        // 获取当前屏幕的宽和高
        val windowWidth: Int = ContextUtils.getScreenWidth(context)
        val windowHeight: Int = ContextUtils.getScreenHeight(context)

        // 菜单宽高
        val menuWidth: Int = FloatingManager.computeWidth(false, true)
        val menuHeight: Float = FloatingManager.computeHeight(isMenu = true)

        // 获取原始位置坐标
        val startX =
            max(0f, FloatingManager.getFloatPosition().endX)
        val startY =
            max(0f, FloatingManager.getFloatPosition().endY)

        // A hard cast: it throws if the panel's params are not ConstraintLayout.LayoutParams.
        // updateLayoutParams, by contrast, silently skips that case.
        val layoutParams =
            menu.layoutParams as ConstraintLayout.LayoutParams
        var lastMarginStart = layoutParams.marginStart
        var lastTopMargin = layoutParams.topMargin

        // 计算目标坐标：回到悬浮球位置
        var endXP = min(startX, windowWidth - menuHeight)
        // Both axes are clamped by menuHeight so the shrunken square stays on screen. With a 2000
        // px tall screen, menuHeight 150 and the ball at y 1950, endYP becomes 1850.
        var endYP = min(startY, windowHeight - menuHeight)

        Logger.d(
            TAG,
            "FloatingMenu animMenuExit wh:$windowWidth,$windowHeight " +
                    "point:" +
                    "$startX,$startY " +
                    "start:$lastMarginStart,$lastTopMargin end:$endXP,$endYP"
        )

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            applyEnterProgress(1f - progress, menuWidth, firstPage)

            updateLayoutParams<ConstraintLayout.LayoutParams>(menu) {
                topMargin = (lastTopMargin - (lastTopMargin - endYP) * progress).toInt()
                marginStart = (lastMarginStart - (lastMarginStart - endXP) * progress).toInt()
                leftMargin = marginStart
                // Side length of the square; height follows width so the panel stays square
                // throughout.
                width = (overlayWidth - (overlayWidth - menuHeight) * progress).toInt()
                height = width
            }
            menu.requestLayout()
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Detaching here, not in hideMenu, keeps the views alive until the last frame has
                // been drawn.
                removeMenuView()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        valueAnimator.duration = 200
        valueAnimator.start()
    }


    /**
     * Starts the panel as a menuHeight square over the ball and grows it to an overlayWidth
     * square. Horizontally it ends centred on screen; vertically it ends centred on the ball's
     * row, clamped into a safe band. Items grow from collapsed to full through applyEnterProgress
     * over the 200 ms run.
     */
    private suspend fun animMenuEnter(menu: View) {
        val firstPage = FloatOverlayModeUtils.isShowWriting()
        // 获取当前屏幕的宽和高
        val windowWidth: Int = ContextUtils.getScreenWidth(context)
        val windowHeight: Int = ContextUtils.getScreenHeight(context)

        // Example: screen height 2000, overlayWidth 800, dp60 180. (2000 - 800) * 0.3 = 360, so
        // margin = 180 and justSafeMargin = 2000 - 800 - 180 = 1020.
        val margin = min(dp60, (windowHeight - overlayWidth) * 0.3f)
        val justSafeMargin = windowHeight - overlayWidth - margin

        // 菜单宽高
        val menuWidth: Int = FloatingManager.computeWidth(false, true)
        val menuHeight: Float = FloatingManager.computeHeight(isMenu = true)

        // 获取原始位置坐标
        val pointX =
            max(0f, FloatingManager.getFloatPosition().endX)
        val pointY =
            max(0f, FloatingManager.getFloatPosition().endY)

        // The start square is clamped so that it begins fully on screen, at the same spot
        // animMenuExit returns to.
        var lastMarginStart = min(pointX, windowWidth - menuHeight)
        var lastTopMargin = min(pointY, windowHeight - menuHeight)

        // 计算目标坐标：水平居中，垂直以原位置为中心
        var endXP = (windowWidth - overlayWidth) / 2
        // Keeps the centres aligned: the small square's centre is lastTopMargin + menuHeight / 2,
        // so the large square's top is that centre minus overlayWidth / 2.
        var targetY = lastTopMargin - (overlayWidth - menuHeight) / 2

        Logger.d(
            TAG,
            "FloatingMenu animMenuEnter start wh:$windowWidth,$windowHeight " +
                    "point:" +
                    "$pointX,$pointY " +
                    "start:$lastMarginStart,$lastTopMargin end:$endXP,$targetY offset:$margin,$justSafeMargin"
        )

        // Using the numbers above with menuHeight 150 and the ball at y 1500: targetY = 1500 - 650
        // / 2 = 1175, which is clamped to 1020.
        if (targetY < margin) {
            targetY = margin
        } else if (targetY > justSafeMargin) {
            targetY = justSafeMargin
        }

        Logger.d(
            TAG,
            "FloatingMenu animMenuEnter end wh:$windowWidth,$windowHeight " +
                    "point:" +
                    "$pointX,$pointY " +
                    "start:$lastMarginStart,$lastTopMargin end:$endXP,$targetY offset:$margin,$justSafeMargin"
        )

        // Sets the start state before the first frame so the panel does not draw at stale margins.
        // End margins are zeroed so only the start margin positions it.
        updateLayoutParams<ConstraintLayout.LayoutParams>(menu) {
            marginStart = lastMarginStart.toInt()
            leftMargin = lastMarginStart.toInt()
            marginEnd = 0
            rightMargin = 0
            topMargin = lastTopMargin.toInt()
            width = menuHeight.toInt()
            height = menuHeight.toInt()
        }

        // Collapses every item before the panel becomes visible, so the first frame matches
        // progress 0.
        applyEnterProgress(0f, menuWidth, firstPage)
        menu.requestLayout()

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            applyEnterProgress(progress, menuWidth, firstPage)

            updateLayoutParams<ConstraintLayout.LayoutParams>(menu) {
                topMargin = (lastTopMargin - (lastTopMargin - targetY) * progress).toInt()
                marginStart = (lastMarginStart - (lastMarginStart - endXP) * progress).toInt()
                leftMargin = marginStart
                width = (menuHeight + (overlayWidth - menuHeight) * progress).toInt()
                height = width
            }
            menu.requestLayout()
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // enterMenu set the panel to alpha 0 so its first layout pass stays hidden; it
                // becomes visible once the animator starts driving it.
                binding?.menuPanel?.alpha = 1f
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        valueAnimator.duration = 200
        valueAnimator.start()
    }

    /**
     * After a configuration change, re-centres the open panel horizontally and clamps its current
     * top into the new screen's safe band, using the same margin rule as animMenuEnter. The size
     * and the items are left as they are.
     */
    private fun animConfigurationChange(menu: View) {
        // 获取当前屏幕的宽和高
        val windowWidth: Int = ContextUtils.getScreenWidth(context)
        val windowHeight: Int = ContextUtils.getScreenHeight(context)

        val margin = min(dp60, (windowHeight - overlayWidth) * 0.3f)
        val justSafeMargin = windowHeight - overlayWidth - margin

        val layoutParams =
            menu.layoutParams as ConstraintLayout.LayoutParams
        var lastMarginStart = layoutParams.marginStart
        var lastTopMargin = layoutParams.topMargin

        var endXP = (windowWidth - overlayWidth) / 2
        var startYAnimFloat = lastTopMargin.toFloat()

        Logger.d(
            TAG,
            "FloatingMenu onConfigurationChangedAnim start wh:$windowWidth,$windowHeight " +
                    "start:$lastMarginStart,$lastTopMargin end:$endXP,$startYAnimFloat offset:$margin,$justSafeMargin"
        )

        // Only the top is clamped. If the current top already lies within [margin,
        // justSafeMargin], the vertical position stays the same and only the horizontal position
        // animates.
        if (startYAnimFloat < margin) {
            startYAnimFloat = margin
        } else if (startYAnimFloat > justSafeMargin) {
            startYAnimFloat = justSafeMargin
        }

        Logger.d(
            TAG,
            "FloatingMenu onConfigurationChangedAnim end wh:$windowWidth,$windowHeight " +
                    "start:$lastMarginStart,$lastTopMargin end:$endXP,$startYAnimFloat offset:$margin,$justSafeMargin"
        )

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float

            updateLayoutParams<ConstraintLayout.LayoutParams>(menu) {
                topMargin = (lastTopMargin - (lastTopMargin - startYAnimFloat) * progress).toInt()
                bottomMargin = 0
                marginStart = (lastMarginStart - (lastMarginStart - endXP) * progress).toInt()
                leftMargin = marginStart
                marginEnd = 0
                rightMargin = 0
            }
            menu.requestLayout()
        }
        valueAnimator.duration = 200
        valueAnimator.start()
    }

    /**
     * Inflates the menu with a Material theme over the app context and wires all item clicks to
     * onMenuItemClick. The parameter shadows the context field and is used only to reach the app
     * context. binding is assigned at the end, so binding-based helpers called before that point
     * do nothing.
     */
    private suspend fun createMenuView(context: Context) {
        Logger.i(TAG, "createMenuView")
        val themeWrapper = ContextThemeWrapper(
            ContextUtils.getAppContext(context),
            android.R.style.Theme_Material
        )
        val menuView = FloatingMenuBinding.inflate(LayoutInflater.from(themeWrapper))

        // Every margin update in this class writes the same value to marginStart and leftMargin.
        // Forcing LTR keeps start equal to left, so right-to-left locales do not mirror the
        // positions.
        menuView.root.layoutDirection = View.LAYOUT_DIRECTION_LTR

        menuView.modeLayout.setOnClickListener(::onMenuItemClick)
        menuView.modeGroup.setOnClickListener(::onMenuItemClick)
        menuView.modeGroupAlt.setOnClickListener(::onMenuItemClick)

        menuView.tvVoice.setOnClickListener(::onMenuItemClick)
        menuView.tvMode.setOnClickListener(::onMenuItemClick)

        menuView.tvCaption.setOnClickListener(::onMenuItemClick)
        menuView.tvPageTranslate.setOnClickListener(::onMenuItemClick)
        menuView.tvIntelligence.setOnClickListener(::onMenuItemClick)
        menuView.tvBox.setOnClickListener(::onMenuItemClick)
        menuView.tvTranscribe.setOnClickListener(::onMenuItemClick)

        // 语法
        menuView.tvWriting.setOnClickListener(::onMenuItemClick)
        menuView.tvGeneral.setOnClickListener(::onMenuItemClick)

        // The same tvCaption entry is a caption entry on API 29+ and a photo-translate entry below
        // it. Its click branch uses the same API check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            menuView.tvCaption.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.icon_float_menu_caption, 0, 0
            )
            menuView.tvCaption.setText(R.string.caption)
        } else {
            menuView.tvCaption.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_round_menu_global_camera, 0, 0
            )
            menuView.tvCaption.setText(R.string.photo_translate)
        }

        menuView.tvLookup.setOnClickListener(::onMenuItemClick)
        menuView.tvPhotoTranslate.setOnClickListener(::onMenuItemClick)
        menuView.tvTapTranslate.setOnClickListener(::onMenuItemClick)
        menuView.tvSimple.setOnClickListener(::onMenuItemClick)
        menuView.tvSpeech.setOnClickListener(::onMenuItemClick)
        menuView.imageBack.setOnClickListener(::onMenuItemClick)

        // An outside touch dismisses the menu. ACTION_UP on the root fires performClick, which
        // runs the root click listener and dismisses it too. Returning false leaves normal touch
        // handling in place.
        menuView.root.setOnTouchListener { v, e ->
            Logger.d(TAG, "FloatingMenu createMenuView root setOnTouchListener action:${e.action}")

            if (e.action == MotionEvent.ACTION_OUTSIDE) {
                FloatingManager.dismissMenu()
            }
            if (e.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            false
        }

        menuView.root.setOnClickListener {
            Logger.d(TAG, "FloatingMenu createMenuView root setOnClickListener")
            FloatingManager.dismissMenu()
        }

        measureAllTextDrawablePadding()

        // Must come before initModeView and updateTranscribeVisibility, which work only through
        // binding.
        binding = menuView
        initModeView()
        updateTranscribeVisibility(curPage)
    }

    /**
     * isShowWriting picks whether tvWriting or tvGeneral fills the shared cell. When tvWriting is
     * hidden, a stored "writing" mode is rewritten to "simple" and saved, so the shown selection
     * always matches a visible entry.
     */
    private suspend fun initModeView() {
        //语法模式
        val firstPage = FloatOverlayModeUtils.isShowWriting()
        var mode = FloatOverlayModeUtils.getMode(context)
        if (firstPage) {
            binding?.tvGeneral?.visibility = View.GONE
            binding?.tvWriting?.visibility = View.VISIBLE
        } else {
            binding?.tvGeneral?.visibility = View.VISIBLE
            binding?.tvWriting?.visibility = View.GONE
            if (mode == "writing") {
                FloatOverlayModeUtils.setMode(context, "simple")
                mode = "simple"
            }
        }
        updateModeSelection(mode, firstPage)
    }

    /**
     * Fast repeat clicks are dropped before anything else, including clickListener. Branches that
     * return early (no network, transcribe on page 1 or 2, unsupported captions) also skip
     * clickListener.
     */
    private fun onMenuItemClick(v: View) {
        if (ClickDebouncer.isFastClick(v)) {
            return
        }

        Logger.d(TAG, "FloatingMenu onMenuItemClick ${v}")

        when (v.id) {
            R.id.floatingMenuRoot -> {
                FloatingManager.dismissMenu()
            }

            // These ids are consumed with no action of their own but still reach clickListener
            // below.
            R.id.floating_menu,
            R.id.floatingChooseModel -> {
            }

            // Switches to the mode page; animChooseMode(true) animates the exit progress from 1 to
            // 0.
            R.id.tvMode -> {
                EventTracker.logEvent(context, "FL_menu_mode_switch")
                // 翻页到 模式 选择菜单
                binding?.modeLayout?.let {
                    coroutineScope.launch {
                        animChooseMode(
                            it,
                            true
                        )
                    }
                }
            }

            R.id.imageBack -> {
                // 翻页到 首页
                binding?.modeLayout?.let {
                    coroutineScope.launch {
                        animChooseMode(
                            it,
                            false
                        )
                    }
                }
            }

            R.id.tv_voice -> {
                //语音
                EventTracker.logEvent(context, "FL_menu_voice_click")
                // Suppression is set before the menu is dismissed, then the voice action is
                // broadcast.
                FloatingManager.setSuppressedTrue()
                FloatingManager.dismissMenu()
                BroadcastSender.sendAction(statsReporter, "ACTION_MENU_CLICK_VOICE")
            }

            R.id.tv_intelligence -> {
                //AGENT
                EventTracker.logEvent(context, "FL_menu_setting_click")
                FloatingManager.dismissMenu()
                BroadcastSender.sendAction(statsReporter, "ACTION_MENU_CLICK_AGENT")
            }

            // The network check comes first, so an offline click shows a toast and does nothing
            // more. With no active projection, the menu closes and the permission activity starts;
            // otherwise FloatingManager handles the click in place.
            R.id.tvBox -> {
                EventTracker.logEvent(context, "FL_menu_box_click")
                if (!context.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
                    return
                }
                if (!MediaProjectionService.isRecording) {
                    FloatingManager.dismissMenu()
                    ProjectionPermissionActivity.start(context, 2)
                } else {
                    FloatingManager.sendMessageGrammarWrong()
                }
            }

            // Page 1 ignores the click and page 2 shows a toast. Other pages run the checks below
            // in a coroutine.
            R.id.tvTranscribe -> {
                try {
                    when (curPage) {
                        1 -> {
                            return
                        }

                        // 2：对话页面
                        2 -> {
                            ToastUtils.showToast(context,
                                context.getString(R.string.available_after_exiting_the_page_1).format(context.getString(R.string.conversation)))
                            return
                        }
                    }

                    // 使用协程
                    MainScope().launch {
                        // Notification access counts as granted if POST_NOTIFICATIONS is held or
                        // if the app is in the foreground. It is checked only once RECORD_AUDIO is
                        // granted.
                        var isPermission = false
                        var isNotificationAllowed = false

                        if (PermissionUtils.checkSelfPermission(
                                context,
                                Manifest.permission.RECORD_AUDIO
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            isPermission = true

                            isNotificationAllowed =
                                PermissionUtils.checkSelfPermission(
                                    context,
                                    Manifest.permission.POST_NOTIFICATIONS
                                ) == PackageManager.PERMISSION_GRANTED

                            if (!isNotificationAllowed) {
                                isNotificationAllowed = isAppForegroundSuspend(context)
                            }
                        }

                        // The application is used only if it implements GdprDialogHelper;
                        // otherwise both calls are skipped. The steps after this block run whether
                        // or not the dialog was shown.
                        if (isPermission && isNotificationAllowed) {
                            val pc = AppHolder.getInstance()
                                .application as? GdprDialogHelper
                            pc?.setStatusCode(0)
                        } else {
                            val pc = AppHolder.getInstance()
                                .application as? GdprDialogHelper
                            pc?.showTermsDialog(context)
                        }

                        FloatingManager.setSuppressedTrue()

                        val isForeground = isAppForegroundSuspend(context)
                        // In the foreground the light message is sent directly. Otherwise the
                        // menu-entry flag is set and FloatingMachine starts after 200 ms.
                        if (isForeground) {
                            FloatingManager.sendMessageLight()
                        } else {
                            FloatingManager.setEnterFromMenu()
                            FloatingMachine.delayedStart(200)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.tv_page_translate -> {
                // Checked before the event is logged, so offline clicks neither log nor broadcast.
                // The menu is not dismissed in this branch.
                if (!context.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
                    return
                }
                EventTracker.logEvent(context, "FL_menu_page_click")
                statsReporter.sendBroadcast(Intent("com.cylerex.overlay.BROADCAST_ACTION_FLOATING_OPEN"))
                BroadcastSender.sendAction(statsReporter, "ACTION_MENU_CLICK_TRANS_ALL")

                // When time-limited, only the synchronous limit broadcast is sent. Otherwise page
                // entry waits for the accessibility request to succeed, plus 600 ms.
                if (BroadcastSender.isTimeLimited(context)) {
                    statsReporter.sendBroadcastSync(Intent("action_broadcast_time_limit"))
                } else {
                    // 开启协程
                    coroutineScope.launch {
                        // 请求无障碍服务，成功后延迟进入整页翻译
                        val isRequest = requestAccessibilityService(context)
                        if (isRequest) {
                            mainHandler.postDelayed({
                                FloatingManager.sendMessageEnterPage()
                            }, 600)
                        }
                    }
                }
            }

            R.id.tv_tap_translate -> {
                EventTracker.logEvent(context, "FL_menu_tap_click")
                FloatingManager.setSuppressedTrue()
                BroadcastSender.sendAction(statsReporter, "ACTION_MENU_CLICK_DICT")
                FloatingManager.dismissMenu()
            }


            R.id.tvCaption -> {
                // The CaptionEvent with type 3 is posted on every click, before the API and
                // support checks.
                val bus = EventBus.getDefault()
                val eventBus = CaptionEvent()
                eventBus.type = 3
                bus.post(eventBus)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+
                    if (!CaptionSupport.isSupported()) {
                        FloatingManager.dismissMenu()
                        RouterManager.openCaption(context)
                        return
                    }
                    EventTracker.logEvent(context, "FL_menu_caption_click")
                    FloatingManager.setSuppressedTrue()
                    FloatingManager.sendMessageEnterCaption()
                    FloatingManager.startCaption(context)
                } else {
                    EventTracker.logEvent(context, "FL_menu_vision_click")
                    FloatingManager.dismissMenu()
                    BroadcastSender.sendAction(statsReporter, "ACTION_MENU_CLICK_PHOTO")
                }
            }

            // Launched because onclickMode suspends; the mode click itself returns at once.
            R.id.tvSimple -> {
                coroutineScope.launch {
                    EventTracker.logEvent(context, "FL_mode_simple_click")
                    onclickMode("simple")
                }
            }

            R.id.tvGeneral -> {
                coroutineScope.launch {
                    EventTracker.logEvent(context, "FL_mode_general_click")
                    onclickMode("general")
                }
            }

            R.id.tvSpeech -> {
                coroutineScope.launch {
                    EventTracker.logEvent(context, "FL_mode_speech_click")
                    onclickMode("speech")
                }
            }

            R.id.tvLookup -> {
                coroutineScope.launch {
                    EventTracker.logEvent(context, "FL_mode_lookup_click")
                    onclickMode("lookup")
                }
            }

            // Acts as a toggle. If "writing" is already on, the previous mode is restored; if it
            // is off and context.isPermissionGranted() is true, writing is turned on after a
            // toast; otherwise the menu closes and the privacy form is shown.
            R.id.tvWriting -> {
                coroutineScope.launch {
                    EventTracker.logEvent(context, "FL_mode_writing_click")

                    val mode = FloatOverlayModeUtils.getMode(context)
                    if (mode == "writing") {
                        coroutineScope.launch {
                            resetLastTranslationStyle()
                        }
                    } else if (context.isPermissionGranted()) {
                        Toast.makeText(context, R.string.grammar_open_tips, Toast.LENGTH_SHORT)
                            .show()
                        onclickMode("writing")
                    } else {
                        FloatingManager.dismissMenu()
                        val pc = AppHolder.getInstance()
                            .application as? GdprDialogHelper
                        pc?.showPrivacyForm(context)
                    }
                }
            }
        }
        // Reached after every branch that does not return early, so the outer listener sees the
        // click after this class has handled it.
        clickListener?.onClick(v)

    }

    /**
     * Order: notify modeListener, save the mode, update the tvMode entry, then post the mode
     * event. The event maps simple 0, general 1, speech 2, lookup 3, writing 4; any other string
     * leaves modeInt at its default. The final root performClick runs the root click listener,
     * which dismisses the menu. If no listener ran, the feature page is shown again instead.
     */
    private suspend fun onclickMode(mode: String) {
        modeListener?.onModeSelected(mode)
        FloatOverlayModeUtils.setMode(context, mode)
        val firstPage = FloatOverlayModeUtils.isShowWriting()
        updateModeSelection(mode, firstPage)

        val event = FloatOverlayModeChooseEventBus()
        event.modeString = mode
        when (mode) {
            "simple" -> {
                event.modeInt = 0
            }

            "general" -> {
                event.modeInt = 1
            }

            "speech" -> {
                event.modeInt = 2
            }

            "lookup" -> {
                event.modeInt = 3
            }

            "writing" -> {
                event.modeInt = 4
            }
        }
        EventBus2.post(event)

        binding?.root?.let {
            if (!it.performClick()) {
                binding?.modeGroup?.visibility = View.VISIBLE
                binding?.modeGroupAlt?.visibility = View.GONE
            }
        }
    }

    /**
     * Measures the label with the view's own paint. Text that fits within textWidth gets
     * drawPadding2 and longer text gets drawPadding1. For example, with textWidth 100, a 120 px
     * label gets drawPadding1. A null view is ignored.
     */
    private fun measureTextDrawablePadding(text: TextView?) {
        text?.let {
            val content = it.text
            val width = it.paint.measureText(content, 0, content.length)
            var padding = 0
            if (width <= textWidth) {
                padding = drawPadding2
                Logger.i(
                    TAG,
                    "measureTextDrawablePadding PADDING2 width:$width,${textWidth} $content->$it"
                )
            } else {
                padding = drawPadding1
                Logger.i(
                    TAG,
                    "measureTextDrawablePadding PADDING1 width:$width,${textWidth} $content->$it"
                )
            }
            it.compoundDrawablePadding = padding
        }
    }

    /**
     * Returns false if the views could not be created or are already on screen, and true once the
     * enter animation has started. The requestFocus call does nothing on the first call, when
     * binding is still null.
     */
    suspend fun enterMenu(context: Context): Boolean {
        Logger.i(TAG, "enterMenu")
        binding?.root?.requestFocus()
        if (binding == null) {
            createMenuView(context)
        } else {
            // A binding that already exists is only refreshed for the current mode and
            // writing-entry visibility.
            initModeView()
        }
        val menuView = binding?.root ?: return false
        if (menuView.isAttachedToWindow) {
            return false
        }

        EventTracker.logEvent(context, "FL_menu_show")
        // Repeated here because createMenuView measures before binding is assigned, when every
        // binding?. lookup is still null.
        measureAllTextDrawablePadding()

        // 用于第一页面的布局过渡淡入
        binding?.menuPanel?.alpha = 0f
        // 初步进行赋值 后续统一处理
        val firstPage = FloatOverlayModeUtils.isShowWriting()
        // Initial alphas and mode-page margins; applyEnterProgress rewrites the alphas, widths and
        // margins of all items on every frame after this.
        applyExitProgress(0f, firstPage)
        attachFullscreenWindow(menuView)
        // Replaces the root click listener set in createMenuView with one that also dismisses the
        // menu, so onclickMode's performClick still closes it.
        menuView.setOnClickListener {
            Logger.d(TAG, "FloatingMenu enterMenu menuView setOnClickListener")
            FloatingManager.dismissMenu()
        }

        // 执行动画
        binding?.menuPanel?.let {
            animMenuEnter(it)
        }

        BroadcastSender.sendAction(statsReporter, "ACTION_MENU_SHOW")

        return true
    }

    /**
     * Does nothing if nothing is inflated. The binding lives on until animMenuExit finishes and
     * removes the window.
     */
    suspend fun hideMenu() {
        binding?.menuPanel?.let {
            animMenuExit(it)
        }
    }

    /**
     * Detaches the window at once and drops the binding, so the next enterMenu inflates a fresh
     * view. A detached root is left alone and its binding kept.
     */
    private fun removeMenuView() {
        val menuView = binding?.root ?: return
        if (!menuView.isAttachedToWindow) {
            return
        }

        val manager = menuView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        try {
            manager.removeViewImmediate(menuView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding = null
    }

    /**
     * Goes through onclickMode so the listener, the stored mode, the tvMode entry and the mode
     * event all follow the restored value.
     */
    internal suspend fun resetLastTranslationStyle() {
        val mode = FloatOverlayModeUtils.readLastMode(context)
        Logger.d(TAG, "FloatingMenu resetLastTranslationStyle mode:${mode}")
        onclickMode(mode)
    }

    fun setModeListener(listener: ModeListener?) {
        modeListener = listener
    }

    /**
     * Acts only while the menu is shown; labels are re-measured in case the new configuration
     * changed their text or size.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        binding?.let {
            if (it.root.isAttachedToWindow) {
                binding?.menuPanel?.let { panel ->
                    animConfigurationChange(panel)
                }

                measureAllTextDrawablePadding()
            }
        }
    }

    /**
     * true animates from 1 to 0 and leaves only the mode page (modeGroupAlt); false animates from
     * 0 to 1 and returns to the feature page (modeGroup). Both groups and the writing or general
     * entry are visible while the animation runs, so both pages can cross-fade.
     */
    private suspend fun animChooseMode(menuView: View, firstPage: Boolean) {
        val secondPage = !firstPage
        // 语法模式
        val isShowWriting = FloatOverlayModeUtils.isShowWriting()
        Logger.d(TAG, "animChooseMode flag:$firstPage isShowWriting:$isShowWriting")
        // firstPage true gives ofFloat(1f, 0f); false gives ofFloat(0f, 1f).
        val anim = ValueAnimator.ofFloat(if (firstPage) 1f else 0f, if (secondPage) 1f else 0f)
        anim.addUpdateListener {
            val progressFloat = it.animatedValue as Float
            applyExitProgress(progressFloat, isShowWriting)
            // One requestLayout walks up to the shared ConstraintLayout, whose next layout pass
            // applies every margin changed in applyExitProgress.
            binding?.tvPhotoTranslate?.requestLayout()
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding?.modeGroup?.visibility = View.VISIBLE
                binding?.modeGroupAlt?.visibility = View.VISIBLE
                if (isShowWriting) {
                    binding?.tvWriting?.visibility = View.VISIBLE
                } else {
                    binding?.tvGeneral?.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // Hides the page that has faded out, so its items no longer receive clicks.
                if (firstPage) {
                    binding?.modeGroup?.visibility = View.GONE
                    binding?.modeGroupAlt?.visibility = View.VISIBLE
                    if (isShowWriting) {
                        binding?.tvWriting?.visibility = View.GONE
                    } else {
                        binding?.tvGeneral?.visibility = View.GONE
                    }
                } else {
                    binding?.modeGroup?.visibility = View.VISIBLE
                    binding?.modeGroupAlt?.visibility = View.GONE
                    if (isShowWriting) {
                        binding?.tvWriting?.visibility = View.VISIBLE
                    } else {
                        binding?.tvGeneral?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        anim.duration = 200
        anim.start()
    }

}

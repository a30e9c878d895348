/*
 * Shows a floating bubble over a piece of on-screen text, translates that text, and on a tap hands
 * the source and translation to the app by local broadcast. A call to updateContentView launches
 * updateContentViewSuspend on the main scope. That method skips repeated text, styles and sizes
 * the window around the source rectangle, and decides whether to show an upsell badge; it then
 * looks up the languages and runs dealNodeInfo, which starts the loading animation and calls
 * translate. Success goes through the private postTranslate, which writes the text only if it
 * still matches the latest sourceText, while failure shows a retry, feedback or network-error
 * state. removeContentView resets the node tag, text sizing and retry count, so the next show
 * starts fresh.
 */
package com.cylerex.overlay.view.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.airbnb.lottie.LottieAnimationView
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.inner.overlay.service.NodeInfoUtils
import com.cylerex.overlay.R
import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import com.cylerex.overlay.tools.setTextColorFromRes
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.reportOnClickEvent
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.tool.ReportClientHelper
import com.lormetia.translate.ui.views.GradientTextView
import com.lormetia.translate.ui.views.HiThinkingLoadingLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import kotlin.math.max

import unnamed.DensityUtil
import unnamed.DisplayHelper
import unnamed.GoogleLoginHelper
import unnamed.Logger
import unnamed.SizeUtils
import android.view.ContextThemeWrapper
import unnamed.applyOutline
import unnamed.getColorAlpha
import unnamed.getColorCompat
import unnamed.getScreenWidth
import com.lormetia.translate.lib.ext.spToPx

open class SimpleOverlayView(context: Context) : OverlayImpl(context), View.OnClickListener {

    private val TAG = "SimpleOverlayView"
    /**
     * Filled in only once the language lookup in updateContentViewSuspend finishes; onClick falls
     * back to a fresh lookup while these are still null.
     */
    private var from: String? = null
    private var to: String? = null
    /**
     * Either 0 or 1: the first failure offers Retry, and a failure after Retry offers Feedback
     * instead; removeContentView sets it back to 0.
     */
    private var requestCount = 0
    /**
     * The text of the most recent request. postTranslate compares each result against it, so a
     * late result for an older text is not shown.
     */
    private var sourceText: String? = null
    /**
     * Reset to an empty string on every new request and set only when a translation comes back
     * non-empty, so onClick may broadcast an empty string.
     */
    var targetText: String? = null
    /**
     * Shared by all work in this view: the warm-up in init, every update request, the language
     * lookups and the click broadcast.
     */
    val mainScope: CoroutineScope by lazy { MainScope() }

    private val maxLoadingWidth by lazy { context.resources.getDimensionPixelOffset(R.dimen.dp80) }
    private val dp4 by lazy { context.resources.getDimensionPixelOffset(R.dimen.dp04) }
    private val dp8 by lazy { context.resources.getDimensionPixelOffset(R.dimen.dp08) }
    private val dp20 by lazy { context.resources.getDimensionPixelOffset(R.dimen.dp20) }

    /**
     * Used as start, end, top and bottom insets in the window size math below: PS and PE widen the
     * window, and PS and PT shift it left and up.
     */
    private val PS by lazy { context.resources.getDimensionPixelOffset(R.dimen.simple_bg_p_s) }
    private val PE by lazy { context.resources.getDimensionPixelOffset(R.dimen.simple_bg_p_e) }
    private val PT by lazy { context.resources.getDimensionPixelOffset(R.dimen.simple_bg_p_t) }
    private val PB by lazy { context.resources.getDimensionPixelOffset(R.dimen.simple_bg_p_b) }

    /**
     * Selects the variant. 0 uses the imgGpt badge and its analytics events; 2 uses the speech
     * badge, its text metrics and the advanced-voice subscription page. Subclasses override it.
     */
    open fun getOverlayModel() = 0

    /**
     * Null until first read, so storage is hit at most once per view instance.
     */
    private var _isShowClickGuide: Boolean? = null

    /**
     * Reads the stored value once and caches it, so a false saved by an earlier view holds from the
     * first call on.
     */
    private fun isShowClickGuide(): Boolean {
        if (_isShowClickGuide == null) {
            _isShowClickGuide = HiSPUtil.getBoolean("key_overlay_text_is_show_click_guide", true)
        }
        return _isShowClickGuide ?: true
    }

    /**
     * Updates the cache before persisting, so later calls get the new value.
     */
    private fun setShowClickGuide(value: Boolean) {
        _isShowClickGuide = value
        HiSPUtil.putBoolean("key_overlay_text_is_show_click_guide", value)
    }

    init {
        // Creates the content view in the background ahead of its first use
        mainScope.launch(Dispatchers.IO) {
            // runCatching swallows any failure here, so a problem building the view does not
            // escape the constructor.
            runCatching {
                contentView
            }
        }
    }

    /**
     * Resolves a dimension resource to whole pixels, for the one dimension read per call instead
     * of cached like the fields above.
     */
    private fun dim(id: Int): Int {
        return context.resources.getDimensionPixelOffset(id)
    }

    fun getTvTranslation(): AutoTextView {
        return contentView.findViewById(R.id.tv_translation)
    }

    /**
     * Inflating through a MaterialComponents theme wrapper lets the material widgets in the layout
     * resolve their attributes even when the context given to this view carries no such theme.
     */
    override fun createContentView(): View {
        val wrapper = ContextThemeWrapper(
            context,
            R.style.Theme_MaterialComponents_Light
        )
        val contentView = LayoutInflater.from(wrapper).inflate(R.layout.layout_content_view_simple, null)
        // The click fires on finger-down, and that touch is consumed so the click does not run
        // again on finger-up. ACTION_OUTSIDE only arrives if the window params ask for outside touches.
        contentView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.performClick()
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_OUTSIDE -> {
                    removeContentView()
                }
            }
            false
        }
        // Gives the root view a rounded 4dp outline so its shadow and clipping follow the corners.
        applyOutline(MyViewOutlineProvider(4.dpToPxFloat()), contentView)
        return contentView
    }

    /**
     * Adds the window hidden and clears the blur flag; it only becomes visible once
     * updateContentViewSuspend has content to show.
     */
    override fun addContentView(x: Int, y: Int) {
        super.addContentView(x, y)
        val params = overlayParams(contentView.layoutParams as? WindowManager.LayoutParams)
        params.x = x
        params.y = y
        contentView.visibility = View.GONE
        FloatingManager.isBlur = null
        try {
            // Re-adding an attached view throws, so an already attached view only has its layout
            // updated.
            if (!contentView.isAttachedToWindow) {
                windowManager.addView(contentView, params)
            } else {
                windowManager.updateViewLayout(contentView, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty: this view only reacts to the text-and-rectangle overload below.
     */
    override fun updateContentView(nodeInfo: AccessibilityNodeInfo, type: Int) {
    }

    override fun updateContentView(
        text: CharSequence,
        packageName: String,
        rectInScreen: Rect,
        type: Int,
        callback: (Boolean) -> Unit
    ) {
        super.updateContentView(text, packageName, rectInScreen, type, callback)
        // The suspend variant reads stored values with suspend calls and touches views, so it runs
        // in a main-thread coroutine. Each call starts its own coroutine and none are cancelled;
        // stale results are filtered later in postTranslate.
        mainScope.launch(Dispatchers.Main) {
            updateContentViewSuspend(text, packageName, rectInScreen, type, callback)
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun updateContentViewSuspend(
        text: CharSequence,
        packageName: String,
        rectInScreen: Rect,
        type: Int,
        callback: (Boolean) -> Unit
    ) {
        contentView.setOnClickListener(this@SimpleOverlayView)
        this@SimpleOverlayView.sourceText = text.toString()
        targetText = ""

        Logger.logcat(
            TAG,
            "from===$from------to===$to 定位scene"
        )
        Logger.logcat(
            TAG,
            "updateContentView start type:$type ${contentView.isAttachedToWindow}," +
                    "${contentView.layoutDirection}" +
                    " text:${text}"
        )
        // Dedup key made of the text, the rectangle and the package, e.g. "Hi" at [10,20][110,60]
        // in com.x gives "Hi[10,20][110,60]com.x". A request with the same key is skipped only
        // while the bubble is visible, and removeContentView clears the key.
        val nodeInfo = "${text}${rectInScreen.toShortString()}${packageName}"
        val tag = contentView.getTag(R.id.id_content_view_node_info)
        if (tag == nodeInfo && contentView.visibility == View.VISIBLE) { //源文本没有变化
            Logger.logcat(
                TAG,
                "updateContentView 源文本没有变化 ${type} text:${text} $nodeInfo ${contentView.isAttachedToWindow}"
            )
            return
        }
        contentView.setTag(R.id.id_content_view_node_info, nodeInfo)
        if (contentView.visibility != View.VISIBLE) {
            contentView.visibility = View.VISIBLE
        }
        FloatingManager.isBlur = true
        val bg = contentView.findViewById<View>(R.id.bg)
        val bgDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8.dpToPxFloat()
        }
        // Dark mode pairs the opaque dark background with the light color as shadow; light mode
        // uses the light background with a dark shadow at 26% alpha. Spot shadow color can only be
        // set on API 28 and above.
        if (context.isDarkMode()) {
            bgDrawable.setColor(contentView.context.getColorAlpha(R.color.overlay_general_bg_dark_color, 1f))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                bg.outlineSpotShadowColor = contentView.context.getColorCompat(R.color.overlay_general_bg_color)
            }
        } else {
            bgDrawable.setColor(contentView.context.getColorAlpha(R.color.overlay_general_bg_color, 1f))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                bg.outlineSpotShadowColor = contentView.context.getColorAlpha(R.color.overlay_general_bg_dark_color, 0.26f)
            }
        }

        bg.background = bgDrawable

        val tvTranslation = contentView.findViewById<AutoTextView>(R.id.tv_translation)
        var imgGptWidth = 0
        var imgGptHeight = 0
        // getGPTView also hides the badge of the other variant and starts its text styling, so it
        // runs even when the badge ends up hidden.
        val view = getGPTView()
        val isShowGpt = enableShowGPt()
        val overlayModel = getOverlayModel()

        // The badge needs both a non-subscriber (by default) and a click guide that has already
        // been shown; the guide is turned off in postTranslate after the first successful
        // translation.
        if (!isShowGpt || isShowClickGuide()) {
            // 不显示GPT
            tvTranslation.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            view.setOnClickListener(null)
            view.visibility = View.GONE
        } else {
            // Counters are kept per overlay model, so each variant gets its own allowance.
            val keyTime = "SP_KEY_FLOATING_SIMPLE_GPT_TIME_$overlayModel"
            val keyCount = "SP_KEY_FLOATING_SIMPLE_GPT_COUNT_$overlayModel"
            val currentTime = System.currentTimeMillis()
            val recordTime = HiSPUtil.getLongSuspend(keyTime, 0L)
            var count = HiSPUtil.getIntSuspend(keyCount, 1)
            // 30 days in milliseconds is 2,592,000,000. A stored time of 0 (never shown) always
            // counts as expired, so the first eligible call resets the window and shows the badge.
            // The reset count of 1 is only saved when the badge is shown below.
            if (currentTime - recordTime > 30L * 24 * 60 * 60 * 1000) {
                HiSPUtil.putLong(keyTime, currentTime)
                count = 1
            }

            // After one showing the stored count is 2, so the badge stays hidden until the 30-day
            // window expires; this limits it to one showing per window per model.
            if (count > 1) {
                tvTranslation.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                view.setOnClickListener(null)
                view.visibility = View.GONE
            } else {
                val isRtl = FloatingManager.isRtlLocale()
                val layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
                // A scaleX of -1 mirrors the arrow so it points the right way in right-to-left
                // layouts.
                val arrowScaleX = if (isRtl) -1F else 1F
                contentView.layoutDirection = layoutDirection
                view.layoutDirection = layoutDirection

                val paintPadding = Rect()
                if (getOverlayModel() == 2) {
                    val ui = contentView.findViewById<View>(R.id.ivSpeechGptArrow)
                    ui.layoutDirection = layoutDirection
                    ui.scaleX = arrowScaleX

                    val content = context.resources.getString(R.string.try_nature_voice)
                    Logger.logcat(TAG, "updateContentView gpt 1 content:$content")
                    val paint = contentView.findViewById<GradientTextView>(R.id.tvSpeechGpt)
                        .paint
                    paint.getTextBounds(content, 0, content.length, paintPadding)
                    // Badge size is derived from the measured label. With bounds 60x14 px and
                    // dp2px(58f) at 116 px, the width is 176. The height is the larger of 18dp and
                    // the text height, plus two dp4 and 6dp of padding.
                    imgGptWidth = paintPadding.width() + DensityUtil.dp2px(58f).toInt()
                    imgGptHeight = DensityUtil.dp2px(18f).toInt()
                        .coerceAtLeast(paintPadding.height()) + dp4 * 2 + DensityUtil.dp2px(
                        6f
                    ).toInt()
                } else {
                    val content = context.resources.getString(R.string.try_ai)
                    Logger.logcat(TAG, "updateContentView gpt 2 content:$content")
                    val paint = contentView.findViewById<GradientTextView>(R.id.tvSimpleGpt)
                        .paint
                    paint.getTextBounds(content, 0, content.length, paintPadding)
                    // Same derivation for the simple variant, with 37dp of fixed width and a 20dp
                    // floor on the height.
                    imgGptWidth = paintPadding.width() + DensityUtil.dp2px(37f).toInt()
                    imgGptHeight = DensityUtil.dp2px(20f).toInt()
                        .coerceAtLeast(paintPadding.height()) + dp4 * 2 + DensityUtil.dp2px(
                        6f
                    ).toInt()
                }

                // With the badge present, the text sits at the top so the bottom padding set below
                // can hold the badge.
                tvTranslation.gravity = Gravity.TOP or Gravity.START
                view.visibility = View.VISIBLE
                view.setOnClickListener(this@SimpleOverlayView)

                // Saving 2 here is what closes the 30-day window for this model.
                count++
                HiSPUtil.putInt(keyCount, count)

                if (getOverlayModel() == 0)
                    context.reportOnClickEvent("SU_simple_tryai_show")
                else if (getOverlayModel() == 2) {
                    context.reportOnClickEvent("SU_speech_advoice_show")
                }
            }
        }

        Logger.logcat(
            TAG,
            "updateContentView isShowGpt:$isShowGpt isShowClickGuide: ${isShowClickGuide()} imgGptWidth:$imgGptWidth,$imgGptHeight"
        )
        val params =
            overlayParams(contentView.layoutParams as? WindowManager.LayoutParams)
        // Bottom padding reserves room for the badge; it is 0 when the badge is hidden.
        tvTranslation.setPadding(0, 0, 0, imgGptHeight)

        // The window must fit the wider of the badge and the source text. Example: left 100, width
        // 200, PS=PE=10, bgSize=6 gives a width of 10+200+10+12=232 and an x of 100-10-6=84, so
        // the text area lines up with the source. The max(0, …) keeps it on screen at the left
        // edge.
        val maxWidth = max(imgGptWidth, rectInScreen.width())
        val bgSize = dim(R.dimen.simple_bg_margin)
        if (type == 1) {
            Logger.logcat(TAG, "updateContentView -----0")
            params.width = PS + maxWidth + PE + bgSize * 2
            params.x = max(0, rectInScreen.left - PS - bgSize)

            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The minimum height is set only when the badge is hidden; otherwise the value from an
            // earlier call stays in place.
            if (view.visibility != View.VISIBLE)
                tvTranslation.minHeight =
                    rectInScreen.height() + imgGptHeight + PT + PB + bgSize * 2
            params.y =
                max(0, rectInScreen.top - PT - bgSize)
        } else {
            // The package of the current root window is preferred, and the default launcher is the
            // fallback.
            val defaultLauncherPackageName =
                AccessService.getCurrentWindowRootNodePackageName()
                    ?: NodeInfoUtils.getDefaultLauncherPackageName(context)
            Logger.logcat(
                TAG,
                "updateContentView packageName=$defaultLauncherPackageName->$packageName"
            )
            if (packageName == defaultLauncherPackageName) {
                Logger.logcat(TAG, "updateContentView -----1")
                // On the launcher, the height of the source text is measured at 16dp instead of
                // using the rectangle height. The bubble is anchored upward from the rectangle's
                // bottom: bottom 500, text height 20, no badge, PT=PB=8, bgSize=6 gives
                // y=500-20-0-8-8-18=446.
                val paint = Paint()
                paint.textSize = 16.dpToPxFloat()
                val rect = Rect()
                paint.getTextBounds(this@SimpleOverlayView.sourceText ?: "", 0,
                    this@SimpleOverlayView.sourceText?.length ?: 0, rect)
                params.width = PS + maxWidth + PE + bgSize * 2
                params.x = max(0, rectInScreen.left - PS - bgSize)

                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                if (view.visibility != View.VISIBLE)
                    tvTranslation.minHeight =
                        rect.height() + imgGptHeight + PT + PB + bgSize * 2
                params.y = max(
                    0,
                    rectInScreen.bottom - rect.height() - imgGptHeight - PT - PB - 3 * bgSize
                )
            } else {
                Logger.logcat(TAG, "updateContentView -----2")
                params.width = PS + maxWidth + PE + bgSize * 2
                params.x = max(0, rectInScreen.left - PS - bgSize)

                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                if (view.visibility != View.VISIBLE)
                    tvTranslation.minHeight =
                        rectInScreen.height() + imgGptHeight + bgSize * 2 + PT + PB
                params.y =
                    max(0, rectInScreen.top - PT - bgSize)
            }
        }
        Logger.logcat(
            TAG,
            "updateContentView width:${rectInScreen.width()},${params.width},$maxWidth height:${rectInScreen.height()},${tvTranslation.minHeight} imgGptWidth:$imgGptWidth,$imgGptHeight pm:$PS,$PT,$PE,$PB,$bgSize"
        )

        // x and y are absolute offsets from the top-left corner only because gravity is START|TOP.
        params.gravity = Gravity.START or Gravity.TOP
        try {
            if (contentView.isAttachedToWindow) {
                windowManager.updateViewLayout(contentView, params)
            } else {
                windowManager.addView(contentView, params)
            }

            // Captured as its own value so the coroutine below uses the text of this request even
            // if sourceText is replaced meanwhile.
            val sourceTextCopy = text.toString()
            Logger.logcat(
                TAG,
                "updateContentView dealNodeInfo 1 $type sourceText:${sourceTextCopy} ${contentView.isAttachedToWindow},${contentView.parent != null}"
            )
            if (!TextUtils.isEmpty(sourceTextCopy)) {
                mainScope.launch {
                    // Language lookups may suspend, so they run in a separate coroutine after the
                    // window is placed.
                    val sourceLanguage = context.getSourceLanguage()
                    from = sourceLanguage
                    val targetLanguage = context.getTargetLanguage()
                    to = targetLanguage

                    Logger.logcat(
                        TAG,
                        "开始赋值 from===$from------to===$to 定位scene"
                    )
                    Logger.logcat(
                        TAG,
                        "updateContentView dealNodeInfo 2 $type sourceText:${sourceTextCopy} language:$sourceLanguage,$targetLanguage ${contentView.isAttachedToWindow},${contentView.parent != null}"
                    )
                    // If the bubble was removed while the languages were loading, its parent is
                    // gone and no translation is started.
                    if (contentView.parent != null)
                        dealNodeInfo(
                            sourceTextCopy,
                            sourceLanguage,
                            targetLanguage,
                            packageName,
                            type,
                            rectInScreen,
                            callback
                        )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the badge for the model: only model 0 uses imgGpt, and every other value uses
     * speechGpt. The other badge is hidden. Label text and gradient are posted so they apply after
     * layout.
     */
    private fun getGPTView(): View {
        val ivSimpleGpt = contentView.findViewById<View>(R.id.imgGpt)
        val ivSpeechGpt = contentView.findViewById<View>(R.id.speechGpt)

        if (getOverlayModel() == 0) {
            ivSpeechGpt.visibility = View.GONE
            ivSimpleGpt.post {
                val tvSimpleGpt =
                    contentView.findViewById<GradientTextView>(R.id.tvSimpleGpt)
                tvSimpleGpt.setText(R.string.try_ai)
                setGradientTextViewColor(tvSimpleGpt)
            }

            ivSimpleGpt.background = ContextCompat.getDrawable(context, R.drawable.floating_overlay_bg_speech_gpt)
            return ivSimpleGpt
        }
        else {
            ivSimpleGpt.visibility = View.GONE
            ivSpeechGpt.post {
                val tvSpeechGpt =
                    contentView.findViewById<GradientTextView>(R.id.tvSpeechGpt)
                tvSpeechGpt.setText(R.string.try_nature_voice)
                tvSpeechGpt.gradientEnable(true)
                setGradientTextViewColor(tvSpeechGpt)
            }

            ivSpeechGpt.background = ContextCompat.getDrawable(context, R.drawable.floating_overlay_bg_speech_gpt)
            return ivSpeechGpt
        }
    }

    /**
     * Shows the badge to non-subscribers by default; subclasses may override it.
     */
    open fun enableShowGPt(): Boolean {
        return !SubscriptionManager.isSubscriptionUser()
    }

    /**
     * Clears the old text and starts the loading animation before the request, so the bubble never
     * shows stale text during loading.
     */
    private fun dealNodeInfo(sourceText: String, sourceLanguage: String, targetLanguage: String, packageName: String, type: Int, rectInScreen: Rect, callback: (Boolean) -> Unit) {
        contentView.findViewById<AutoTextView>(R.id.tv_translation).setText("")
        preTranslate(rectInScreen.height(), rectInScreen.width(), type)

        logStartTranslate(
            sourceText = sourceText,
            targetLanguageTag = targetLanguage,
            packageName = packageName,
            type = type
        )
        translate(sourceText, sourceLanguage, targetLanguage, packageName, type, callback)
    }

    private fun preTranslate(height: Int, width: Int, type: Int) {
        showProgressBar(contentView, height, width, type)
    }

    private fun showProgressBar(view: View?, height: Int, width: Int, type: Int) {
        Logger.logcat(TAG, "showProgressBar $width,$height $type")
        if (view != null) {
            val loadingView = view.findViewById<HiThinkingLoadingLayout>(R.id.loadingView)
            if (loadingView != null) {
                val errorLayout = view.findViewById<ConstraintLayout>(R.id.error_layout)
                val tvRetry = view.findViewById<TextView>(R.id.tv_retry)
                val tvFeedback = view.findViewById<TextView>(R.id.tv_feedback)
                errorLayout.visibility = View.GONE
                tvRetry.visibility = View.GONE
                tvFeedback.visibility = View.GONE
                // Short sources keep their full width and wider ones shrink to two thirds. If
                // maxLoadingWidth were 160 px, width 150 stays 150 (2/3 is 100), while width 300
                // becomes 200.
                val twoThirdsWidth = width * 2 / 3
                val loadingWidth = if (twoThirdsWidth <= maxLoadingWidth) width else twoThirdsWidth
                var loadingHeight = height
                // Type 1 adds dp20 of height for the loading area.
                if (type == 1) {
                    loadingHeight = dp20 + height
                }
                // When the area is too short for the content plus two dp8 margins, the padding is
                // cut so the content still fits. Example: height 40, content minimum 30, dp8 16
                // gives 40 < 62, so the padding is (40-30)/2=5. The max(0, …) stops it going
                // negative.
                if (loadingHeight < dp8 * 2 + loadingView.getContentMinHeight()) {
                    val padding = max(0, (loadingHeight - loadingView.getContentMinHeight()) / 2)
                    loadingView.setPadding(padding, padding, padding, 0)
                    Logger.logcat(TAG, "showProgressBar padding:$padding")
                } else {
                    loadingView.setPadding(dp8, dp8, dp8, 0)
                }
                // Half of what the content's minimum height exceeds dp8 by, passed as both top and
                // bottom inner padding of the loader.
                val customPaddingTop = (loadingView.getContentMinHeight() - dp8).toFloat() / 2
                Logger.logcat(TAG, "showProgressBar customPaddingTop:$customPaddingTop")
                loadingView.setLoadingViewHeight(loadingHeight, loadingWidth, true, customPaddingTop, customPaddingTop)
                loadingView.startAnimator()
            }
        }
    }

    /**
     * Only stops the animation; the callers set the visibility of the other views.
     */
    private fun hideProgressBar(view: View?) {
        val loadingView = view?.findViewById<HiThinkingLoadingLayout>(R.id.loadingView)
        loadingView?.cancelAnimator()
    }

    @SuppressLint("SetTextI18n")
    private fun translate(sourceText: String, sourceLanguage: String, targetLanguage: String, packageName: String, type: Int, callback: (Boolean) -> Unit) {
        Logger.logcat(
            TAG,
            "translate START $sourceLanguage->$targetLanguage $packageName sourceText:$sourceText "
        )
        val tvTranslation = contentView.findViewById<AutoTextView>(R.id.tv_translation)
        val errorLayout = contentView.findViewById<ConstraintLayout>(R.id.error_layout)
        val tvErrorMsg = contentView.findViewById<TextView>(R.id.tv_error_msg)
        val tvRetry = contentView.findViewById<TextView>(R.id.tv_retry)
        val tvFeedback = contentView.findViewById<TextView>(R.id.tv_feedback)
        // Reports the request before it is sent, tagged with this view's name, the languages, the
        // source text and the package.
        ReportClientHelper.onReport(
            "SimpleOverlayView",
            sourceLanguage,
            targetLanguage,
            304,
            null,
            sourceText,
            packageName
        )
        translateForOverlayText(
            tvTranslation,
            sourceText,
            sourceLanguage,
            targetLanguage,
            success = {
                Logger.logcat(TAG, "translate onSuccess---------")
                tvTranslation.visibility = View.VISIBLE
                errorLayout.visibility = View.GONE// 隐藏错误布局
                tvRetry.visibility = View.GONE// 隐藏重试按钮
                tvFeedback.visibility = View.GONE// 隐藏反馈按钮
                val translation = it.result?.translation?.trim()
                val formSL = it.result?.from ?: sourceLanguage
                val finalSL = it.result?.to ?: targetLanguage
                if (!translation.isNullOrEmpty()) {
                    // An empty translation skips this branch, leaving targetText empty and the old
                    // text cleared; the callback still reports true.
                    targetText = translation

                    logSuccessTranslate(
                        sourceText = sourceText,
                        sourceLanguage = formSL,
                        targetLanguage = finalSL,
                        packageName = packageName,
                        translateSource = it.result?.source,
                        type = type
                    )
                    postTranslate(sourceText, translation, formSL, finalSL)
                } else {
                    hideProgressBar(contentView)
                }
                callback(true)
            },
            error = {
                logFailTranslate(
                    sourceText = sourceText,
                    targetLanguageTag = targetLanguage,
                    packageName = packageName,
                    error = it.result?.errorMessage
                )
                if ((it.result?.code ?: 0) != -400) {
                    // In multi-window mode the bubble widens to the screen width minus 24dp and is
                    // centered at the top, making room for the full error layout.
                    if (DisplayHelper.isInMultiWindow(context)) {
                        val params = contentView.layoutParams as? WindowManager.LayoutParams
                        if (params != null) {
                            params.width = (context.getScreenWidth() - 24.dpToPx())
                            params.height = WindowManager.LayoutParams.WRAP_CONTENT
                            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                            params.x = 0
                            windowManager.updateViewLayout(contentView, params)
                        }

                        tvTranslation.visibility = View.GONE// 隐藏翻译文本框
                        errorLayout.visibility = View.VISIBLE// 显示错误布局
                        updateErrorLayoutTheme(tvErrorMsg, tvRetry, tvFeedback)

                        // The retry listener sets requestCount to 1 before calling translate
                        // again, so a second failure reaches the else branch and offers Feedback,
                        // which onClick routes by id.
                        if (requestCount == 0) {
                            tvRetry.visibility = View.VISIBLE// 显示重试按钮
                            tvFeedback.visibility = View.GONE// 隐藏反馈按钮
                            tvRetry.setOnClickListener {
                                requestCount = 1
                                translate(
                                    sourceText,
                                    sourceLanguage,
                                    targetLanguage,
                                    packageName,
                                    type,
                                    callback
                                )
                            }
                        } else {
                            tvRetry.visibility = View.GONE// 隐藏重试按钮
                            tvFeedback.visibility = View.VISIBLE// 显示反馈按钮
                            tvFeedback.setOnClickListener(this@SimpleOverlayView)
                        }
                    } else {
                        val params = contentView.layoutParams as? WindowManager.LayoutParams
                        if (params != null) {
                            // Outside multi-window mode the window shrinks to a 64dp-high strip,
                            // and the error is shown in red in the translation view itself.
                            params.width = WindowManager.LayoutParams.WRAP_CONTENT
                            params.height = 64.dpToPx()
                            windowManager.updateViewLayout(contentView, params)
                        }

                        tvTranslation.visibility = View.VISIBLE// 显示翻译文本框
                        errorLayout.visibility = View.GONE// 隐藏错误布局
                        tvRetry.visibility = View.GONE// 隐藏重试按钮
                        tvFeedback.visibility = View.GONE// 隐藏反馈按钮
                        tvTranslation.apply {
                            setTextColorFromRes(R.color.color_floating_failure_red)
                            setText(R.string.network_error)
                        }
                    }
                } else {
                    errorLayout.visibility = View.GONE// 隐藏错误布局
                    tvRetry.visibility = View.GONE// 隐藏重试按钮
                    tvFeedback.visibility = View.GONE// 隐藏反馈按钮
                }

                hideProgressBar(contentView)
                callback(false)
            })
    }

    /**
     * Styles the three error views with the translation color and their strings, and attaches left
     * icons.
     */
    private fun updateErrorLayoutTheme(
        tvErrorMsg: TextView,
        tvRetry: TextView,
        tvFeedback: TextView
    ) {
        tvErrorMsg.apply {
            setTextColorFromRes(R.color.color_floating_translation)
            text = context.getString(R.string.something_went_wrong)
        }
        tvRetry.apply {
            setTextColorFromRes(R.color.color_floating_translation)
            text = context.getString(R.string.retry)
        }
        tvFeedback.apply {
            setTextColorFromRes(R.color.color_floating_translation)
            text = context.getString(R.string.feedback)
        }
        ContextCompat.getDrawable(
            context,
            R.drawable.audio_download_fail_icon
        )
            ?.apply {
                // setCompoundDrawables draws nothing unless bounds are set, so each icon gets its
                // intrinsic size first.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }.apply {
                tvErrorMsg.setCompoundDrawables(this, null, null, null)
                tvErrorMsg.compoundDrawablePadding =
                    4.dpToPx()
            }

        val drawableRetry =
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_refresh
            )
                ?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
        tvRetry.apply {
            setCompoundDrawables(drawableRetry, null, null, null)
            compoundDrawablePadding =
                5.dpToPx()
        }
        val drawableFeedback =
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_feedback
            )
                ?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
        tvFeedback.apply {
            setCompoundDrawables(drawableFeedback, null, null, null)
            compoundDrawablePadding =
                4.dpToPx()
        }
    }

    private fun postTranslate(sourceText: String, targetText: String, sourceLanguage: String, targetLanguage: String) {
        Logger.logcat(
            TAG,
            "postTranslate sourceText:$sourceText targetText:$targetText targetLanguage:$targetLanguage"
        )

        val tvTranslation = contentView.findViewById<AutoTextView>(R.id.tv_translation)
        // A result for an older text still stops the loader and runs the hook, but does not
        // overwrite the text of the newest request.
        if (sourceText == this.sourceText) {
            tvTranslation.text = targetText
        }
        tvTranslation.setTextColorFromRes(R.color.color_floating_translation)
        // Stores the text actually shown, which may still be the earlier text when the result was
        // stale.
        tvTranslation.setTag(R.id.id_translation_view_trans_result, tvTranslation.text)
        // The guide animation appears 400 ms after the first successful translation and hides at 4
        // s. Turning the flag off here is what later lets the upsell badge appear.
        if (isShowClickGuide()) {
            val lottie = contentView.findViewById<LottieAnimationView>(R.id.lottie_guide)
            lottie.maxHeight = 54.dpToPx()
            lottie.maxWidth = 54.dpToPx()
            lottie.scaleType = ImageView.ScaleType.CENTER_INSIDE
            lottie.postDelayed({
                lottie.visibility = View.VISIBLE
            }, 400)
            lottie.postDelayed({
                lottie.visibility = View.GONE
            }, 4_000)
            setShowClickGuide(false)
        }
        hideProgressBar(contentView)
        // Calls the open overload with the translation and the same view, after the view is fully
        // updated.
        postTranslate(targetText, sourceLanguage, targetLanguage, tvTranslation)
    }

    /**
     * Empty hook for subclasses, run after every successful non-empty translation.
     */
    open fun postTranslate(translation: String, sourceLanguage: String, targetLanguage: String, tvTranslation: AutoTextView) {

    }

    override fun removeContentView() {
        Logger.logcat(TAG, "removeContentView ${contentView.isAttachedToWindow}")
        if (contentView.isAttachedToWindow) {
            try {
                // Clearing the dedup tag lets the same text at the same spot be translated again
                // on the next show.
                contentView.setTag(R.id.id_content_view_node_info, "")
                contentView.setOnClickListener(null)
                val tvTranslation = contentView.findViewById<AppCompatTextView>(R.id.tv_translation)
                tvTranslation.text = ""

                Logger.info("Sky", "reset text size:${tvTranslation.textSize}")
                // Brings the text back to 16 with auto-size off, then reapplies the uniform
                // auto-size setup so sizes changed for the last translation do not carry over.
                tvTranslation.setTextSize(16f)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(tvTranslation, 0)
                    runSafely {
                        val minTextSize: Int = SizeUtils.getValue(16.spToPx()).toInt()
                        val maxTextSize: Int = SizeUtils.getValue(10.spToPx()).toInt()
                        val stepTextSize: Int = SizeUtils.getValue(1.spToPx()).toInt()
                        // The values are passed in the order min, max, step: maxTextSize goes in
                        // as the minimum and minTextSize as the maximum.
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                            tvTranslation,
                            maxTextSize,
                            minTextSize,
                            stepTextSize,
                            TypedValue.COMPLEX_UNIT_SP
                        )
                    }
                }
                windowManager.removeViewImmediate(contentView)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // In finally so the next session offers Retry again even if removal threw.
                requestCount = 0
            }
        }
        // Runs even when the view was not attached, so the base class always gets its removal
        // call.
        super.removeContentView()
    }

    override fun onClick(v: View?) {
        // Feedback tells the receiver to open feedback, then closes the bubble.
        if (v?.id == R.id.tv_feedback) {
            val intent = Intent("broadcast_simple_click")
            intent.putExtra("click_feedback", true)
            localBroadcastManager.sendBroadcast(intent)
            removeContentView()
            return
        }
        if (v == contentView) {
            // Languages fall back to a fresh lookup when the click comes before
            // updateContentViewSuspend has filled from and to. targetText is read at send time, so
            // it may still be empty if the translation has not arrived.
            mainScope.launch {
                val currentSourceText = sourceText
                val source: String = from ?: context.getSourceLanguage()
                val target: String = to ?: context.getTargetLanguage()

                Logger.logcat(
                    TAG,
                    "source===$source------target===$target 定位scene"
                )
                val intent = Intent("broadcast_simple_click")
                intent.putExtra("source_text", currentSourceText)
                intent.putExtra("source_language", source)
                intent.putExtra("target_text", targetText)
                intent.putExtra("target_language", target)
                intent.putExtra("key_direct_to_results_page", true)
                localBroadcastManager.sendBroadcast(intent)
                removeContentView()
            }
        }
        // Badge taps report an event per model, then open the subscription page.
        if (v?.id == R.id.imgGpt ||
            v?.id == R.id.speechGpt) {
            if (getOverlayModel() == 0)
                context.reportOnClickEvent("SU_simple_tryai_click")
            else if (getOverlayModel() == 2)
                context.reportOnClickEvent("SU_speech_advoice_click")

            val isLoginUser = SubscriptionManager.isLoggedIn()
            // Guests are registered with the login helper before the page opens.
            if (!isLoginUser) {
                GoogleLoginHelper.add(this)
                GoogleLoginHelper.sync(this)
            }
            Logger.logcat(TAG, "onclick imgGpt isLoginUser:$isLoginUser")
            // Removing before adding keeps this view registered only once across repeated taps.
            SubscriptionManager.removeCallback(this)
            SubscriptionManager.addCallback(this)
            RouterManager.openSubscriptionPage(
                context,
                if (getOverlayModel() == 2)
                    RouterManager.SubscriptionPage.PAGE_ADVANCE_AUDIO_PLAY_VOICE
                else
                    RouterManager.SubscriptionPage.PAGE_GPT
            )
            // The bubble is closed as soon as the subscription page is requested.
            removeContentView()
        }
    }
}

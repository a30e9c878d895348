/*
 * Shows a floating panel with a piece of on-screen text and its translation, placed above the
 * text's screen rectangle or below it when there is no room above. createContentView inflates the
 * panel and routes its menu clicks to onClick. addContentView attaches it hidden. Each
 * updateContentView call runs updateContentViewImpl on mainScope, which measures and positions the
 * panel and then either shows a cached translation or starts a network translation whose result
 * postTranslate fills in. The fields from, to, sourceText, targetText, translation and locale are
 * written during these updates and read later by the click handlers, which report user actions as
 * local broadcasts.
 */
package com.cylerex.overlay.view.overlay

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage
import com.cylerex.overlay.tools.isFavorite
import com.cylerex.overlay.translate.Trans
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.getScreenWidth
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.lib.base.activity.setImageTint
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.lib.ext.getStatusBarHeight
import com.lormetia.translate.ui.tool.ReportClientHelper
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import com.lormetia.translate.ui.views.HiThinkingLoadingLayout
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ColorAlphaHelper
import unnamed.ColorResources
import unnamed.DensityUtil
import unnamed.DimenIds
import unnamed.FloatDrawableIds
import unnamed.GoogleLoginHelper
import unnamed.LayoutResIds3
import unnamed.Logger4
import unnamed.ViewOutlineHelper as OutlineHelper
import unnamed.TtsProgressListener as SpeechProgressListener
import unnamed.StringIds
import unnamed.StyleRes
import android.view.ContextThemeWrapper
import unnamed.TranslationCache
import unnamed.ViewIds4

/**
 * 有文本时展示当前文本以及翻译文本等信息
 */

class GeneralOverlayView(context: Context) : OverlayImpl(context), View.OnClickListener {
    internal val TAG = "GeneralOverlayView"
    /**
     * Every coroutine in this class is launched in this scope. Its default dispatcher is Main, so
     * launches that do not name a dispatcher run on the UI thread.
     */
    private val mainScope by lazy { MainScope() }
    /**
     * Set to the source language on each update that is not skipped, and sent as an extra in the
     * favorite and expand broadcasts.
     */
    private var from: String? = null
    private var to: String? = null
    /**
     * Holds the text being shown. It is overwritten by each update and cleared in
     * removeContentView.
     */
    internal var sourceText: String? = null
    /**
     * Holds the cached translation or the trimmed network result. onClickCopy falls back to it
     * when the clicked view has no result tag.
     */
    private var targetText: String? = null
    /**
     * The text spoken by the play button. It is written only in postTranslate, so before that call
     * playback does nothing.
     */
    var translation: String? = null
    /**
     * Built from the target language tag in postTranslate. Playback is skipped while it is null.
     */
    var locale: Locale? = null

    /**
     * Action strings for intents sent through localBroadcastManager, so that receivers elsewhere
     * can react to panel events.
     */
    companion object {
        const val ACTION_CLICK_FAVOR = "ACTION_CLICK_FAVOR"
        const val ACTION_CLICK_PLAY = "ACTION_CLICK_PLAY"
        const val ACTION_REMOVE_VIEW = "ACTION_REMOVE_VIEW"
        const val ACTION_CLICK_COPY = "ACTION_CLICK_COPY"
        const val ACTION_CLICK_EXPAND = "ACTION_CLICK_EXPAND"
        const val ACTION_CLICK_SHARE = "ACTION_CLICK_SHARE"
        const val ACTION_CLICK_TO_PAGE =
            "ACTION_CLICK_TO_PAGE"
    }

    /**
     * Builds the panel's root view once. Tapping outside the card, the back key, or an outside
     * touch closes it, while the menu buttons are routed to onClick.
     */
    override fun createContentView(): View {
        // Inflating through a Material light theme wrapper lets Material component attributes in
        // the layout resolve even when the overlay's context carries no such theme.
        val context = ContextThemeWrapper(
            context, StyleRes.Theme_MaterialComponents_Light
        )
        // The parent is null because the inflated view becomes a window root added through
        // WindowManager, not a child of an existing view.
        val inflate = LayoutInflater.from(context).inflate(
            LayoutResIds3.layout_content_view, null, false
        )
        // Only a BaseOverlayView root gets the back handler. The lambda returns true so the key is
        // consumed after the panel closes.
        if (inflate is BaseOverlayView) {
            inflate.setSetOnBackClickListener {
                removeContentView()
                true
            }
        }
        inflate.setOnClickListener {
            removeContentView()
        }
        // An empty listener makes the card clickable, so taps on the card are consumed there and
        // never trigger the root's close listener.
        inflate.findViewById<View>(ViewIds4.bg).setOnClickListener {
        }
        // ACTION_UP is consumed after performClick so the click runs only once; ACTION_OUTSIDE
        // arrives when the touch lands outside the overlay window and closes the panel.
        inflate.setOnTouchListener { v: View?, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> v?.performClick()
                MotionEvent.ACTION_OUTSIDE -> removeContentView()
            }
            event.action == MotionEvent.ACTION_UP
        }
        val menuCopy = inflate.findViewById<View>(ViewIds4.menu_copy_click)
        val menuFavor = inflate.findViewById<View>(ViewIds4.menu_favorites_click)
        val menuExpand = inflate.findViewById<View>(ViewIds4.menu_expand_click)
        val menuPlay = inflate.findViewById<View>(ViewIds4.menu_play_click)
        val imgGpt = inflate.findViewById<View>(ViewIds4.imgGpt_click)
        val imgGptUnlock = inflate.findViewById<View>(ViewIds4.imgGptTryAI)
        val iconBg = inflate.findViewById<View>(ViewIds4.item_bg)
        val provider = MyViewOutlineProvider(0f, 5)
        OutlineHelper.setOutline(provider, menuCopy)
        OutlineHelper.setOutline(provider, menuFavor)
        OutlineHelper.setOutline(provider, menuExpand)
        OutlineHelper.setOutline(provider, menuPlay)
        OutlineHelper.setOutline(
            MyViewOutlineProvider(
                8.dpToPxFloat()
            ), iconBg
        )
        // All six buttons share this class as their listener. onClick tells them apart by view id.
        menuCopy.setOnClickListener(this)
        menuFavor.setOnClickListener(this)
        menuExpand.setOnClickListener(this)
        menuPlay.setOnClickListener(this)
        imgGpt.setOnClickListener(this)
        imgGptUnlock.setOnClickListener(this)
        return inflate
    }

    /**
     * Attaches the panel at the given window position but leaves it GONE. It becomes visible only
     * after updateContentViewImpl has sized and placed it. If it is already attached, only its
     * layout params are replaced.
     */
    override fun addContentView(x: Int, y: Int) {
        super.addContentView(x, y)
        // The view's current window params, or null when it has none, are handed to overlayParams,
        // so repeated calls build on the previous settings.
        val params = overlayParams(contentView.layoutParams as? WindowManager.LayoutParams)
        params.x = x
        params.y = y
        contentView.visibility = View.GONE
        // WindowManager failures are printed and swallowed, so a failed add leaves the panel
        // detached without any error reaching the caller.
        try {
            if (!contentView.isAttachedToWindow) {
                windowManager.addView(contentView, params)
            } else {
                windowManager.updateViewLayout(contentView, params)
                Logger4.info("SkyOverlay", "updateContentView, 02")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posting to the play view's queue delays the work until pending layout passes run. The
     * coroutine then hands this overlay and that view to GeneralOverlayViewUpdateGptUi.
     */
    internal fun updateGptUI() {
        val imgGpt = contentView.findViewById<HiAudioPlayAnimLayout>(ViewIds4.menu_play)
        imgGpt.post {
            mainScope.launch(Dispatchers.Main) {
                GeneralOverlayViewUpdateGptUi(this@GeneralOverlayView, imgGpt).run()
            }
        }
    }

    /**
     * Returns at once. The base class handles the call first, and the real work runs afterward as
     * a coroutine on mainScope.
     */
    override fun updateContentView(
        text: CharSequence, packageName: String, rectInScreen: Rect, type: Int, callback: (Boolean) -> Unit
    ) {
        super.updateContentView(text, packageName, rectInScreen, type,callback)
        mainScope.launch {
            updateContentViewImpl(text, packageName, rectInScreen, type, callback)
        }
    }

    /**
     * Redraws the panel for a new text. The steps are: attach if needed, skip duplicates, look up
     * the cache, measure, position, style, then either show the cached translation or start a
     * request, and finally move the window and make it visible.
     */
    private suspend fun updateContentViewImpl(
        text: CharSequence, packageName: String, rectInScreen: Rect, type: Int, callback: (Boolean) -> Unit
    ) = withContext(Dispatchers.Main) {
            // Attaching first matters because later steps check isAttachedToWindow before starting
            // a translation.
            if (!contentView.isAttachedToWindow) {
                val params = overlayParams(contentView.layoutParams as? WindowManager.LayoutParams)
                try {
                    windowManager.addView(contentView, params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
        // The duplicate key joins the text, the rect's short string and the package. For example,
        // "Hello", a rect of 10,20 to 110,60 and package p give "Hello[10,20][110,60]p". The
        // update is skipped only when this key matches and the panel is already visible.
        val node = text.toString() + rectInScreen.toShortString() + packageName
        val nodeTag = contentView.getTag(ViewIds4.id_content_view_node_info)
        if (nodeTag == node && contentView.visibility == View.VISIBLE) {
            Logger4.debug(TAG, "updateContentViewImpl 源文本没有变化 $type text:$text $node")
            return@withContext
        }
        sourceText = text.toString()
        val context = context
        // The key is stored before translating, so a repeated event for the same node while the
        // panel is showing does not start a second request.
        contentView.setTag(ViewIds4.id_content_view_node_info, node)
        // The initializer assigns the property (the local is not yet in scope), so both the field
        // read by the click handlers and this local copy hold the same language.
        val from = getSourceLanguage(context).also { from = it }
        val to = getTargetLanguage(context).also { to = it }
        // A null or empty cache result means the text has to be translated over the network
        // further down.
        val translations = (TranslationCache.lookup(
            text.toString(), to
        ) )
        val params = contentView.layoutParams as WindowManager.LayoutParams
        val bg = contentView.findViewById<View>(ViewIds4.bg)
        val tvSource = contentView.findViewById<TextView>(ViewIds4.tv_content)
        val tvTranslation = contentView.findViewById<AutoTextView>(ViewIds4.tv_translation)
        val vLine = contentView.findViewById<View>(ViewIds4.v_line)
        val textPrimary = ColorAlphaHelper.getColor(context, ColorResources.color_main_text)
        val color_F4F5F6 = ColorAlphaHelper.getColor(context, ColorResources.color_F4F5F6)
        val menuExpand = contentView.findViewById<ImageView>(ViewIds4.menu_expand)
        menuExpand.setImageTint(textPrimary)
        val menuCopy = contentView.findViewById<ImageView>(ViewIds4.menu_copy)
        menuCopy.setImageTint(textPrimary)
        val menuPlay = contentView.findViewById<HiAudioPlayAnimLayout>(ViewIds4.menu_play)
        menuPlay.updateColor(textPrimary)
        val isDarkMode = context.isDarkMode()
        val layoutDir = FloatDrawableIds.float_favorite_selector
        val menuFavorites = contentView.findViewById<ImageView>(ViewIds4.menu_favorites)
        // The update suspends until updateFavoriteIcon finishes on the IO dispatcher, so the icon
        // state is settled before the panel is shown.
        withContext(Dispatchers.IO) {
            updateFavoriteIcon(
                from, to, menuFavorites, layoutDir
            )
        }
        val groupFunctions = contentView.findViewById<View>(ViewIds4.menu_group)
        // The menu row stays hidden until a translation exists. postTranslate shows it again
        // later.
        groupFunctions.visibility =
            if (TextUtils.isEmpty(translations) || TextUtils.isEmpty(translations)) View.GONE else View.VISIBLE
        tvSource.text = text.toString()
        // 1.  限制大小边界
        val maxSourceHeight = calTextHeight(tvSource, line(4))
        var maxTranHeight = calTextHeight(tvTranslation, line(13))
        // 2.  计算实际大小
        val sourceHeight = min(calTextHeight(tvSource, text.toString()), maxSourceHeight)
        // calTextHeight returns 0 only for null text, so tranHeight is 0 exactly when the cache
        // had no entry.
        val tranHeight = min(calTextHeight(tvTranslation, translations), maxTranHeight)
        // This picks the height reserved for the translation. With a cached result, that result's
        // height is used. Without one, twice the source height is used, unless the source already
        // hit its 4-line cap, in which case the 13-line cap stays. Example: a source of 100px
        // under a 200px cap with no cache reserves 200px.
        if (!(tranHeight == 0 && sourceHeight == maxSourceHeight)) {
            maxTranHeight = if (tranHeight == 0) sourceHeight * 2 else tranHeight
        }
        // 3.  计算弹框大小
        val layoutHeight = calLayoutHeight(sourceHeight, maxTranHeight)
        // 4.  计算弹框位置
        val newY = contentViewY(rectInScreen, layoutHeight)
        // 5.  根据弹框位置-调整阴影位置
        if (newY > rectInScreen.bottom) {
            (bg.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
        } else {
            (bg.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
        }
        Logger4.info("SkyOverlay", "rectInScreen:$rectInScreen")
        Logger4.info("SkyOverlay", "height:${rectInScreen.bottom}, newY:$newY")
        // The window spans the screen width. Its y counts from the screen top because the gravity
        // is TOP|START.
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = layoutHeight
        params.gravity = Gravity.TOP or Gravity.START
        // The background is rebuilt on every update, so a switch between dark and light mode shows
        // up on the next text. Each mode pairs its own fill with the opposite shadow color, and
        // the shadow color needs API 28 or higher.
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.cornerRadius = 8.dpToPxFloat()
        if (isDarkMode) {
            background.setColor(ColorAlphaHelper.getColorWithAlpha(contentView.context, ColorResources.overlay_general_bg_dark_color, 1f))
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                bg.outlineSpotShadowColor =
                    ColorAlphaHelper.getColor(
                        contentView.context,
                        ColorResources.overlay_general_bg_color
                    )
            }
        } else {
            background.setColor(ColorAlphaHelper.getColorWithAlpha(contentView.context, ColorResources.overlay_general_bg_color, 1f))
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                bg.outlineSpotShadowColor =
                    ColorAlphaHelper.getColorWithAlpha(
                        contentView.context,
                        ColorResources.overlay_general_bg_dark_color,
                        0.6f
                    )
            }
        }
        bg.background = background
        vLine.setBackgroundColor(color_F4F5F6)
        tvTranslation.setTextColor(textPrimary)
        tvSource.setTextColor(
            ColorAlphaHelper.getColor(
                context, ColorResources.color_818898
            )
        )
        // Cached path: the text shows at once and translateOnSuccess runs on IO, with the target
        // language passed as both the requested and the resulting target.
        if (!translations.isNullOrEmpty()) {
            tvTranslation.text = translations
            targetText = translations
            mainScope.launch(Dispatchers.IO) {
                translateOnSuccess(
                    text.toString(), from, to, to, translations, callback
                )
            }
        }
        // Network path: the loading animation is sized to the reserved height. A request starts
        // only if the panel is attached, since the addView above may have failed.
        if (!TextUtils.isEmpty(text) && (translations.isNullOrEmpty())) {
            preTranslate(maxTranHeight, type)
            if (contentView.isAttachedToWindow) {
                dealNodeInfo(text.toString(), from, to, packageName, type, callback)
            }
        }
        // The window is moved and then made visible. If updateViewLayout throws, the panel stays
        // in its previous visibility.
        params.y = newY
        try {
            windowManager.updateViewLayout(contentView, params)
            contentView.visibility = View.VISIBLE
            Logger4.info("SkyOverlay", "updateContentView, 01, isVisible")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds count lines of "Hi" joined by newlines. For example, 3 gives "Hi\nHi\nHi" and 0 gives
     * an empty string. It serves only as sample text for measuring the height of a given number of
     * lines.
     */
    private fun line(count: Int): String {
        val builder = StringBuilder()
        for (i in 0 until count) {
            if (builder.isNotEmpty()) builder.append("\n")
            builder.append("Hi")
        }
        return builder.toString()
    }

    /**
     * Sums fixed dimensions with two text heights. The source height is capped at
     * general_source_min_height, and the translation height is raised to at least 1.5 times that
     * capped source. Example: source 100 with a cap of 80 gives 80, so a translation of 90 is
     * raised to 120.
     */
    private fun calLayoutHeight(sourceTxtHeight: Int, translateTxtHeight: Int): Int {
        // 限制源文本区n行
        val realSourceHeight = min(sourceTxtHeight, dim(DimenIds.general_source_min_height))
        // 翻译文本区域，至少为原文本的1.5倍
        val extraTranHeight = (realSourceHeight * 1.5f).toInt()
        val realTranslationHeight = max(translateTxtHeight, extraTranHeight)
        return (
            // 底部间隙高度
            dim(DimenIds.general_bottom_space_height) +
                // 底部按钮高度
                dim(DimenIds.general_icon_height) +
                // 底部按钮距离翻译文本的距离
                dim(DimenIds.general_icon_top_margin) +
                // 源文本距离分隔线的高度
                dim(DimenIds.general_source_top_margin) +
                // 翻译文本距离分隔线的高度
                dim(DimenIds.general_translation_top_margin) +
                // 源文本的高度
                realSourceHeight +
                // 翻译文本的高度及修正高度
                realTranslationHeight + dim(DimenIds.general_fix_height))
    }

    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels.
     */
    private fun dim(id: Int) = context.resources.getDimensionPixelOffset(id)
    /**
     * Since bottom minus height equals top, newY is rect.top - layoutHeight - defMargin, which
     * places the panel above the text with a gap. Example: top 500, bottom 560, height 300, margin
     * 20 gives 180. With top 200 the result would be -120, which is at or above the status bar
     * height, so the panel goes to 560 + 20 = 580 below the text instead.
     */
    private fun contentViewY(rect: Rect, layoutHeight: Int): Int {
        val defMargin = dim(DimenIds.dp30) - dim(DimenIds.general_bg_h_margin)
        val newY = rect.bottom - layoutHeight - rect.height() - defMargin
        if (newY <= getStatusBarHeight()) {
            return rect.bottom + defMargin
        }
        return newY
    }

    /**
     * Lays the text out with the view's own paint and the given width, using line spacing
     * multiplier 1, extra spacing 2 and font padding included, then adds general_fix_line_dp for
     * each line after the first. Example: 3 lines, a layout height of 150 and a fix of 4 give 158.
     * Any exception falls back to 20dp.
     */
    private fun calTextHeight(view: TextView, width: Int, text: String?): Int {
        return try {
            val textPaint = view.paint
            val staticLayout = StaticLayout(
                text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 2f, true
            )
            val lines = staticLayout.lineCount
            val textHeight = staticLayout.height
            // 得到TranslationTextView的高度px
            textHeight + (lines - 1) * dim(DimenIds.general_fix_line_dp)
        } catch (e: java.lang.Exception) {
            ("e====" + e.message).logDebug()
            dpToPx(20)
        }
    }

    /**
     * The width is the screen width minus both card margins, both translation margins and
     * general_txt_fix_dp. Null text returns 0, which updateContentViewImpl treats as "no
     * translation".
     */
    private fun calTextHeight(view: TextView, text: String?): Int {
        if (null == text) return 0
        // TestView的部分margin+paddingX
        val width = context.getScreenWidth() - dim(DimenIds.general_bg_h_margin) * 2 -
            dim(DimenIds.general_translation_h_margin) * 2 - dim(DimenIds.general_txt_fix_dp)
        return calTextHeight(view, width, text)
    }

    /**
     * Clears any old translation, logs the start, then runs translate as a separate coroutine so
     * the current update can finish positioning the panel.
     */
    private fun dealNodeInfo(
        sourceTxt: String, from: String, to: String, sourcePackageName: String, type: Int, callback: (Boolean) -> Unit
    ) {
        val contentTextView = contentView.findViewById<TextView>(ViewIds4.tv_translation)
        contentTextView.text = ""
        logStartTranslate(sourceText = sourceTxt, targetLanguageTag = to, packageName = sourcePackageName, type = type)
        mainScope.launch(Dispatchers.Main) {
            translate(sourceTxt, from, to, sourcePackageName, type,callback)
        }
    }

    /**
     * Returns false when the application context is not an Application or any argument is null.
     * Otherwise the check goes to the top-level isFavorite, which takes the Application.
     */
    internal suspend fun isFavorite(sourceText: String?, sourceLanguage: String?, targetLanguage: String?): Boolean {
        val application = context.applicationContext as? Application ?: return false
        if (sourceText == null) return false
        if (sourceLanguage == null) return false
        if (targetLanguage == null) return false
        return isFavorite(application, sourceText, sourceLanguage, targetLanguage)
    }

    /**
     * Fills the panel with a finished translation. It stores the text and locale for playback,
     * shows the menu row and the favorite state, stops the loading animation, and checks
     * text-to-speech support for the locale on IO before setting the play button's visibility on
     * Main.
     */
    internal fun postTranslate(to: String?, handled: String?, isFavorite: Boolean) {
        this.translation = handled
        this.locale = Locale.forLanguageTag(to) // 根据目标语言初始化
        val menuCopy = contentView.findViewById<View>(ViewIds4.menu_copy)
        val menuCopyClick = contentView.findViewById<View>(ViewIds4.menu_copy_click)
        val menuFavorites = contentView.findViewById<View>(ViewIds4.menu_favorites)
        val tvTranslation = contentView.findViewById<TextView>(ViewIds4.tv_translation)
        val menuPlay =
            contentView.findViewById<HiAudioPlayAnimLayout>(ViewIds4.menu_play)
        val menuPlayClick =
            contentView.findViewById<View>(ViewIds4.menu_play_click)
        val groupFunctions = contentView.findViewById<View>(ViewIds4.menu_group)
        groupFunctions.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(handled)) {
            // The tag goes on menu_copy_click because onClickCopy reads it from the view that
            // received the click.
            menuCopyClick.setTag(ViewIds4.id_translation_view_trans_result, handled)
            menuCopy.visibility = View.VISIBLE
        }
        menuFavorites.visibility = View.VISIBLE
        menuFavorites.isSelected = isFavorite
        tvTranslation.text = handled
        tvTranslation.setTag(ViewIds4.id_translation_view_trans_result, tvTranslation.text)
        hideProgressBar(contentView)
        mainScope.launch (Dispatchers.IO) {
            val availableSpeak: Boolean = textSpeech.isLocaleAvailable(locale)
            withContext(Dispatchers.Main) {
                applyPlayVisibility(
                    availableSpeak,
                    menuPlay,
                    menuPlayClick
                )
            }
        }
    }

    /**
     * Hides the menu row, clears the old translation and shows the loading animation in its place
     * while a request runs.
     */
    private fun preTranslate(maxTranHeight: Int, type: Int) {
        val tvTranslation = contentView.findViewById<TextView>(ViewIds4.tv_translation)
        val groupFunctions = contentView.findViewById<View>(ViewIds4.menu_group)
        groupFunctions.visibility = View.GONE
        tvTranslation.text = ""
        showProgressBar(contentView, maxTranHeight, type)
    }

    private fun showProgressBar(
        view: View?, maxTranHeight: Int, type: Int
    ) {
        Logger4.debug(
            "FloatingContainer-Overlay",
            "showProgressBar  $maxTranHeight $type"
        )
        val loadingView =
            view?.findViewById<HiThinkingLoadingLayout>(ViewIds4.loadingView)
        // The loading view takes the reserved translation height, so the panel keeps its measured
        // size while waiting for the result.
        loadingView?.setLoadingViewHeight(
            maxTranHeight, 0, false, DensityUtil.dp2px(4f), 0f, 0f, 0f
        )
        loadingView?.startAnimator()
    }

    private fun hideProgressBar(
        view: View?
    ) {
        val loadingView =
            view?.findViewById<HiThinkingLoadingLayout>(ViewIds4.loadingView)
        loadingView?.cancelAnimator()
    }

    /**
     * Builds the success and error handlers, reports the request, then starts it through
     * translateForOverlayText, which draws into tvTranslation.
     */
    private suspend fun translate(
        sourceTxt: String, from: String, to: String, packageName: String, type: Int,callback: (Boolean) -> Unit
    ) {
        val tvTranslation = contentView.findViewById<AutoTextView>(ViewIds4.tv_translation)
        // A blank result after trimming only stops the loading animation, and the callback is not
        // called. Otherwise the texts are saved, translateOnSuccess runs on IO with the requested
        // languages plus the target the service returned, and the success is logged with the
        // returned languages when present and the requested ones otherwise.
        val successCallback: (trans: Trans) -> Unit = {
            val source = it.result?.source
            val trans = it.result?.translation
            val handled = trans?.trim()?.toString()
            val successFrom = it.result?.from ?: from
            val successTo = it.result?.to ?: to
            if (handled.isNullOrEmpty()) {
                hideProgressBar(contentView)
            } else {
                this.sourceText = sourceTxt // 保存原文
                this.targetText = handled // 保存译文
                mainScope.launch(Dispatchers.IO) {
                    translateOnSuccess(
                        sourceTxt, from, to, successTo, handled,callback
                    )
                }
                logSuccessTranslate(
                    sourceText = sourceTxt, sourceLanguage = successFrom, targetLanguage = successTo, packageName = packageName, cache = false, translateSource = source, type = type
                )
            }
        }
        // A failure logs the service's error message, stops the loading animation and reports
        // false to the caller's callback.
        val errorCallback: (trans: Trans) -> Unit = {
            val errorMessage = it.result?.errorMessage
            logFailTranslate(sourceText = sourceTxt, targetLanguageTag = to, packageName = packageName, error = errorMessage)
            hideProgressBar(contentView)
            callback(false)
        }

        ReportClientHelper.onReport(
            "GeneralOverlayView", from, to, 304, null, sourceTxt, packageName
        )
        translateForOverlayText(tvTranslation, sourceTxt, from, to, successCallback, errorCallback)
    }

    /**
     * Closes the panel: it stops the play animation, detaches the window if attached, stops speech
     * on IO, clears both texts and broadcasts ACTION_REMOVE_VIEW. The from and to fields are kept.
     */
    override fun removeContentView() {
        val v = contentView.findViewById<HiAudioPlayAnimLayout>(ViewIds4.menu_play)
        v.cancelAnimation()
        if (contentView.isAttachedToWindow) {
            try {
                windowManager.removeViewImmediate(contentView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mainScope.launch(Dispatchers.IO) {
            textSpeech.stopSpeaking()
        }
        sourceText = null
        targetText = null
        localBroadcastManager.sendBroadcast(Intent(
            ACTION_REMOVE_VIEW
        ))
        "removeContentView---from===$from------to===$to".logDebug("定位scene")
        super.removeContentView()
    }

    /**
     * Dispatches by view id. The GPT buttons open the subscription page and close the panel. The
     * other buttons expand, favorite, copy or toggle playback.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds4.imgGpt_click, ViewIds4.imgGptTryAI -> {
                EventTracker.logEvent(context, "SU_general_tryai_click")
                val subscriptionManager = SubscriptionManager
                val isLoginUser = subscriptionManager.isLoggedIn()
                if (!isLoginUser) {
                    // Removing each listener before adding it keeps this overlay registered only
                    // once, however often the button is tapped.
                    GoogleLoginHelper.apply {
                        removeListener(this@GeneralOverlayView)
                        addListener(this@GeneralOverlayView)
                    }
                }
                Logger4.debug(TAG, "onclick imgGpt isLoginUser:$isLoginUser")
                subscriptionManager.removeCallback(this)
                subscriptionManager.addCallback(this)

                val intent = subscriptionManager.getSubscriptionIntent(
                    context,
                    page = RouterManager.SubscriptionPage.PAGE_GPT
                )
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from an overlay
                // context rather than from an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivitySafely(intent)

                removeContentView()
                return
            }

            ViewIds4.menu_expand_click -> {
                onClickExpand()
            }

            ViewIds4.menu_favorites_click -> {
                onClickFavorite()
            }

            ViewIds4.menu_copy_click -> {
                onClickCopy(view!!)
            }

            ViewIds4.menu_play_click -> {
                val tvTranslation = contentView.findViewById<AutoTextView>(ViewIds4.tv_translation)
                val menuPlay = contentView.findViewById<HiAudioPlayAnimLayout>(ViewIds4.menu_play)
                // Runs on IO. If speech is already playing, it restores the translation view on
                // Main, stops, and returns without sending ACTION_CLICK_PLAY. Otherwise it speaks
                // the stored translation when both locale and text are set, showing one error when
                // the locale is supported but speaking fails and another when the locale is
                // unsupported.
                mainScope.launch(Dispatchers.IO) {
                    if (textSpeech.isSpeaking()) {
                        withContext(Dispatchers.Main) {
                            showTranslation(tvTranslation, menuPlay)
                        }
                        textSpeech.stopSpeaking()
                        return@launch
                    } else {
                        locale?.let {
                            if (!TextUtils.isEmpty(translation)) {
                                // The old listener is cleared before a new one is bound to the
                                // current view and text, so progress events drive only the current
                                // panel.
                                textSpeech.progressListener = null
                                textSpeech.progressListener =
                                    SpeechProgressListener(
                                        context, tvTranslation, menuPlay, translation ?: "",
                                    )
                                if (textSpeech.isLocaleAvailable(it)) {
                                    if (!textSpeech.speak(translation,it)) {
                                        withContext(Dispatchers.Main) {
                                            showPlaybackErrorOne()
                                        }
                                    }
                                } else {
                                    withContext(Dispatchers.Main) {
                                        showPlaybackErrorTwo()
                                    }
                                }
                            }
                        }
                    }
                    localBroadcastManager.sendBroadcast(Intent(ACTION_CLICK_PLAY))
                }
            }
        }
    }

    /**
     * The icon flips immediately. The broadcast carries the source and target texts and languages,
     * and any of them may be null after the panel was removed.
     */
    private fun onClickFavorite() {
        val view = contentView.findViewById<View>(ViewIds4.menu_favorites)
        if (view != null) {
            val selected = view.isSelected
            view.isSelected = !selected
        }
        val intent = Intent(
            ACTION_CLICK_FAVOR
        )
        intent.putExtra("source_text", sourceText)
        intent.putExtra("source_language", from)
        intent.putExtra("target_text", targetText)
        intent.putExtra("target_language", to)
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * The broadcast is built before removeContentView, because that call clears sourceText and
     * targetText.
     */
    private fun onClickExpand() {
        val intent = Intent(
            ACTION_CLICK_EXPAND
        )
        intent.putExtra("source_text", sourceText)
        intent.putExtra("source_language", from)
        intent.putExtra("target_text", targetText)
        intent.putExtra("target_language", to)
        intent.putExtra("key_direct_to_results_page", true)
        localBroadcastManager.sendBroadcast(intent)
        removeContentView()
    }

    /**
     * Prefers the result tag on the clicked view and falls back to targetText. When both are
     * missing, nothing is sent. Otherwise a clipboard broadcast carrying the text and a success
     * toast goes out, followed by ACTION_CLICK_COPY.
     */
    private fun onClickCopy(v: View) {
        val result = v.getTag(ViewIds4.id_translation_view_trans_result) as? String
            ?: targetText ?: return
        val intent = Intent("BROADCAST_ACTION_CLIPBOARD_TEXT")
        intent.putExtra("label", "floating")
        intent.putExtra("text", result)
        val toast: String = context.getString(StringIds.text_copy_success)
        intent.putExtra("toast", toast)
        localBroadcastManager.sendBroadcast(intent)
        localBroadcastManager.sendBroadcast(Intent(
            ACTION_CLICK_COPY
        ))
    }
}

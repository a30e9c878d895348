/*
 * Builds the floating caption title bar, picking one of two layouts by the config scene, and sends
 * cancel, language and config taps to callbacks the caller sets. Language names are read on IO and
 * written to the views on Main. The swap button exchanges source and target in LcLanguage,
 * refreshes both labels and passes the new pair to LiveCaptionSdk. create must run first, because
 * every view field stays null until then and each later call does nothing on a null view.
 */
package com.cylerex.livecaption.inner.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.cylerex.livecaption.R
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.cylerex.livecaption.inner.service.LcLanguage
import com.cylerex.livecaption.open.LiveCaptionSdk
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.lib.ext.setBackgroundStyle
import com.lormetia.translate.lib.ext.withPost
import com.lormetia.translate.ui.tool.logInfo
import com.lormetia.translate.ui.views.ConfigConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import unnamed.ContextUtils
import unnamed.LcLayoutTitlebarBinding
import unnamed.LcLayoutTitlebarWsBinding
import unnamed.LogUtil
import unnamed.inflateBinding

class LcTitleBarDelegate {
    /**
     * Root of the inflated layout; null before create and after release.
     */
    var titleBarView: View? = null
    var titleBarLayout: ConfigConstraintLayout? = null

    private var voiceAnimView: LottieAnimationView? = null
    private var languageTextView: TextView? = null
    private var language2TextView: TextView? = null
    private var languageBgView: View? = null
    private var cancelIcon: ImageView? = null
    private var configIcon: ImageView? = null

    private var translateIcon: ImageView? = null
    var onCancelClick: (() -> Unit)? = null

    // true: source language, false: target language, null: swap
    var onLanguageSelected: ((Boolean?) -> Unit)? = null

    var onConfigClick: (() -> Unit)? = null

    @SuppressLint("InflateParams")
    fun create(context: Context, config: CaptionConfig?, lcLanguage: LcLanguage) {
        // Scenes 1 and 2 use the ws layout; any other scene, and a null config, use the default
        // layout, so scene 0 inflates lc_layout_titlebar.
        titleBarView =
            when(config?.scene) {
                1, 2->{
                    inflateBinding<LcLayoutTitlebarWsBinding>(R.layout.lc_layout_titlebar_ws, context).root
                }
                else->{
                    inflateBinding<LcLayoutTitlebarBinding>(R.layout.lc_layout_titlebar, context).root

                }
            }
        // findViewById gives null for an id missing from the chosen layout, so each of these
        // fields may stay null and every later use goes through a safe call.
        titleBarLayout = titleBarView?.findViewById(R.id.cl_title_bar)
        languageBgView = titleBarView?.findViewById(R.id.view_lang_bg)
        voiceAnimView = titleBarView?.findViewById(R.id.lc_voice_iv)
        languageTextView = titleBarView?.findViewById(R.id.lc_language_tv)
        language2TextView = titleBarView?.findViewById(R.id.lc_language2_tv)
        translateIcon = titleBarView?.findViewById(R.id.iv_to)
        cancelIcon = titleBarView?.findViewById(R.id.lc_cancel)
        configIcon = titleBarView?.findViewById(R.id.iv_config)

        // Only scene 0 loads the window config; it is read on IO and applied on Main because
        // applyWindowConfig changes views. A null config skips this step.
        if (config?.scene == 0) {
            GlobalScope.launchSafe(Dispatchers.IO) {
                val windowConfig = LcConfigWindowDelegate().getConfig()
                withContext(Dispatchers.Main) {
                    applyWindowConfig(windowConfig)
                }
            }
        }

        cancelIcon?.setOnClickListener {
            onCancelClick?.invoke()
        }
        languageTextView?.setOnClickListener {
            onLanguageSelected?.invoke(true)
        }
        language2TextView?.setOnClickListener {
            onLanguageSelected?.invoke(false)
        }
        configIcon?.setOnClickListener {
            onConfigClick?.invoke()
        }
        translateIcon?.setOnClickListener {
            // Swap source and target language
            GlobalScope.launchSafe(Dispatchers.IO) {
                // Both languages are read before either is written, so the swap uses the old pair:
                // source en and target fr become source fr and target en, and updateLanguage
                // receives (fr, en).
                val src = lcLanguage.getSourceLanguage()
                val target = lcLanguage.getTargetLanguage()
                "changeView click:$src -> $target".logInfo("jdoe")
                withContext(Dispatchers.Main) {
                    lcLanguage.setSourceLanguage(target)
                    lcLanguage.setTargetLanguage(src)
                    updateCurrentLanguage(lcLanguage)
                    LiveCaptionSdk.instance.updateLanguage(it.context, target, src)
                    onLanguageSelected?.invoke(null)
                }
            }
        }
        // On each display-mode change this applies the ws background with 8f corners and the ws
        // text and tint colors; only scenes 1 and 2 also switch the cancel icon to lc_icon_close.
        titleBarLayout?.onDisplayModeChanged = { isDarkMode ->
            languageBgView?.setBackgroundStyle(
                cornerRadius = 8f,
                solidColor = ContextUtils.getColor(R.color.lc_float_language_bg_color_ws)
            )
            languageTextView?.setTextColor(ContextUtils.getColor(R.color.lc_float_language_txt_color_ws))
            language2TextView?.setTextColor(ContextUtils.getColor(R.color.lc_float_language_txt_color_ws))
            translateIcon?.imageTintList =
                ColorStateList.valueOf(ContextUtils.getColor(R.color.lc_float_language_txt_color_ws))
            if(config?.scene == 1 || config?.scene == 2) {
                cancelIcon?.setImageResource(R.drawable.lc_icon_close)
            }
        }
    }

    /**
     * A transparent background selects the trans variants of the language background, config icon
     * and cancel icon; otherwise the default three are used.
     */
    fun applyWindowConfig(config: LcConfigWindowDelegate.Config2) {
        if (config.isTransBg) {
            languageBgView?.setBackgroundResource(R.drawable.lc_float_language_trans_bg)
            configIcon?.setImageResource(R.drawable.lc_icon_trans_config)
            cancelIcon?.setImageResource(R.drawable.lc_float_cancel_trans_icon)
        } else {
            languageBgView?.setBackgroundResource(R.drawable.lc_float_language_bg)
            configIcon?.setImageResource(R.drawable.lc_icon_config)
            cancelIcon?.setImageResource(R.drawable.lc_float_cancel_icon)
        }
    }

    /**
     * Reads both languages off the main thread, then sets each label on Main; if ContextUtils
     * returns no context, the let is skipped and the label text becomes null.
     */
    fun updateCurrentLanguage(lcLanguage: LcLanguage) {
        GlobalScope.launchSafe(Dispatchers.IO) {
            val src = lcLanguage.getSourceLanguage()
            val target = lcLanguage.getTargetLanguage()
            "updateCurrentLanguage:$src -> $target".logInfo("jdoe")
            withContext(Dispatchers.Main) {
                languageTextView?.text = ContextUtils.getContext()?.resources?.let {
                    it.languageDisplayNameForLiveCaption(src)
                }
                language2TextView?.text = ContextUtils.getContext()?.resources?.let {
                    it.languageDisplayNameForLiveCaption(
                        target
                    )
                }
            }
        }
    }

    fun stopVoiceAnim() {
        LogUtil.logDebug("LcTitleBarDelegate", "stopVoiceAnim:${voiceAnimView?.isAnimating}")
        // Lottie's pauseAnimation keeps the current frame rather than resetting it.
        voiceAnimView?.withPost {
            pauseAnimation()
        }
    }

    fun startVoiceAnim() {
        // Returns early while already playing, and starts only when the title bar is visible;
        // after release titleBarView is null, so the visibility check fails and nothing starts.
        if (voiceAnimView?.isAnimating == true) {
            return
        }
        if (titleBarView?.visibility == View.VISIBLE) {
            voiceAnimView?.withPost {
                // isAnimating is tested again inside the withPost block, and cancel then play
                // starts playback only if it is still stopped.
                if (!isAnimating) {
                    cancelAnimation()
                    playAnimation()
                }
            }
        }
    }

    /**
     * Clears the root view and two callbacks; the child view fields and onConfigClick keep their
     * values.
     */
    fun release() {
        titleBarView = null
        onCancelClick = null
        onLanguageSelected = null
    }

    companion object
}

/*
 * Shows a floating window over other apps that holds a piece of on-screen text, its translation
 * and buttons to copy, speak, favorite or share the result. createContentView inflates the view
 * and routes every button to onClick, addContentView places the still-hidden window, and
 * updateContentView makes it visible and loads the languages on a background coroutine. Back on
 * the main thread, preTranslate resets the UI and dealNodeInfo starts translate, whose callbacks
 * either call postTranslate or only hide the progress bar. Shared state lives in contentView tags
 * (last node key, translation result) and the targetLanguage field, which the play button reads.
 * Each button action and each removal also sends a local broadcast named by a companion action
 * string.
 */
package com.cylerex.inner.overlay.view.overlay

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.cylerex.inner.overlay.language.getSourceLanguage
import com.cylerex.inner.overlay.language.getTargetLanguage
import com.cylerex.overlay.view.overlay.BaseOverlayView
import com.lormetia.lib.base.activity.dpToPx
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import java.util.Locale
import unnamed.ColorRes
import unnamed.CoroutineDispatchers
import unnamed.IdRes
import unnamed.LayoutResIds
import unnamed.ShareHelper
import unnamed.StringRes
import unnamed.StyleRes
import android.view.ContextThemeWrapper
import unnamed.ViewColors

/**
 * One onClick serves all five buttons and dispatches on the clicked view's id.
 */
class GeneralOverlayView(context: Context) : BaseTranslateOverlay(context), View.OnClickListener {

    /**
     * These go out as extra-free local broadcasts, so receivers learn only which action happened
     * or that the overlay closed.
     */
    companion object {
        const val ACTION_CLICK_COPY = "ACTION_CLICK_COPY"
        const val ACTION_CLICK_PLAY = "ACTION_CLICK_PLAY"
        const val ACTION_CLICK_SHARE = "ACTION_CLICK_SHARE"
        const val ACTION_CLICK_FAVOR = "ACTION_CLICK_FAVOR"
        const val ACTION_REMOVE_VIEW = "ACTION_REMOVE_VIEW"
    }

    /**
     * Set from the background coroutine in updateContentView; while still null, pressing play only
     * stops speech.
     */
    var targetLanguage: String? = null

    override fun createContentView(): View {
        // Inflation uses a Material Components light theme wrapped around the given context,
        // whatever theme that context carries.
        val localContextThemeWrapper =
            ContextThemeWrapper(context, StyleRes.Theme_MaterialComponents_Light)
        val contentView: View =
            LayoutInflater.from(localContextThemeWrapper)
                .inflate(LayoutResIds.gt_layout_content_view, null)
        if (contentView is BaseOverlayView) {
            // A back press inside the overlay closes it; returning true marks the event as
            // consumed.
            contentView.setSetOnBackClickListener {
                removeContentView()
                true
            }
        }

        // ACTION_UP is forwarded to performClick, and a touch reported outside the window closes
        // the overlay; returning false leaves normal touch handling in place.
        contentView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> v.performClick()
                MotionEvent.ACTION_OUTSIDE -> {
                    removeContentView()
                }
            }
            false
        }
        val btnCopy: View = contentView.findViewById(IdRes.btn_copy)
        val btnPlay: View = contentView.findViewById(IdRes.btn_voice)
        val btnFavor: View = contentView.findViewById(IdRes.btn_star)
        val btnShare: View = contentView.findViewById(IdRes.btn_shared)
        val btnSetting: View = contentView.findViewById(IdRes.btn_setting_language)
        btnCopy.setOnClickListener(this)
        btnPlay.setOnClickListener(this)
        btnFavor.setOnClickListener(this)
        btnShare.setOnClickListener(this)
        btnSetting.setOnClickListener(this)
        return contentView
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            IdRes.btn_copy -> {
                // The text comes from the tag that postTranslate stores on the copy button, which
                // becomes visible only after a non-empty translation was tagged.
                val translateText = v.getTag(IdRes.gt_id_translation_view_trans_result) as String
                val intent = Intent("BROADCAST_ACTION_CLIPBOARD_TEXT")
                intent.putExtra("label", "floating")
                intent.putExtra("text", translateText)
                Toast.makeText(
                    context.applicationContext,
                    StringRes.gt_text_copy_success,
                    Toast.LENGTH_SHORT
                ).show()
                // The copy itself is done by whoever receives this broadcast with its label and
                // text extras; the toast appears before it is sent.
                localBroadcastManager.sendBroadcast(intent)
                localBroadcastManager.sendBroadcast(Intent(ACTION_CLICK_COPY))
            }
            IdRes.btn_voice -> {
                val translateText: String =
                    contentView.findViewById<TextView>(IdRes.tv_translation).text.toString()
                // Works as a toggle: a second tap while speaking stops playback, and a missing
                // target language also just stops; a false result from speak shows the error
                // toast.
                if (targetLanguage == null || textSpeech.isSpeaking()) {
                    textSpeech.stop()
                } else {
                    if (!textSpeech.speak(translateText, Locale.forLanguageTag(targetLanguage!!))) {
                        Toast.makeText(
                            context.applicationContext,
                            StringRes.gt_playback_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // The play broadcast is sent in both branches, stop or speak.
                localBroadcastManager.sendBroadcast(Intent(ACTION_CLICK_PLAY))
            }
            IdRes.btn_shared -> {
                val text = contentView.findViewById<TextView>(IdRes.tv_translation).text.toString()
                ShareHelper.shareText(v.context, text)
                localBroadcastManager.sendBroadcast(Intent(ACTION_CLICK_SHARE))
                // The overlay closes 400 ms after the share is handed off, posted on the button's
                // handler.
                v.postDelayed(this::removeContentView, 400)
            }
            IdRes.btn_star -> {
                // A CheckBox flips its own state before the click listener runs, so isChecked is
                // the new favorite value saved with the trimmed texts.
                val isFavor = (v as Checkable).isChecked
                val content =
                    contentView.findViewById<TextView>(IdRes.tv_content).text.toString().trim()
                val translated =
                    contentView.findViewById<TextView>(IdRes.tv_translation).text.toString().trim()
                updateTranslateHistory(content, translated, isFavor)
                localBroadcastManager.sendBroadcast(Intent(ACTION_CLICK_FAVOR))
            }
            IdRes.btn_setting_language -> {
                val translated =
                    contentView.findViewById<TextView>(IdRes.tv_translation).text.toString()
            }
        }
    }

    override fun addContentView(x: Int, y: Int) {
        super.addContentView(x, y)
        val lp = contentView.layoutParams as? WindowManager.LayoutParams
        // Parameters are built from the view's current window params if it has any, then moved to
        // the given x and y.
        val params = overlayParams(lp)
        params.x = x
        params.y = y
        // Kept GONE here; updateContentView is what makes it visible.
        contentView.visibility = View.GONE
        try {
            if (!contentView.isAttachedToWindow) {
                windowManager.addView(contentView, params)
            } else {
                windowManager.updateViewLayout(contentView, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun removeContentView() {
        // removeViewImmediate detaches synchronously, and only when attached; speech is stopped
        // and the broadcast sent either way.
        if (contentView.isAttachedToWindow) {
            try {
                windowManager.removeViewImmediate(contentView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        textSpeech.stop()
        localBroadcastManager.sendBroadcast(Intent(ACTION_REMOVE_VIEW))
        super.removeContentView()
    }

    override fun updateContentView(text: CharSequence, packageName: String, rectInScreen: Rect) {
        super.updateContentView(text, packageName, rectInScreen)
        // Attaches the window if addContentView has not done so yet; failures are only logged.
        if (!contentView.isAttachedToWindow) {
            val params = overlayParams(contentView.layoutParams as? WindowManager.LayoutParams)
            try {
                windowManager.addView(contentView, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Key for skipping repeat work, e.g. text "Hi", rect 10,20 to 110,60 and a package name
        // give "Hi[10,20][110,60]" plus the package; the same key while already visible means no
        // redraw and no new translation.
        val nodeInfo =
            text.toString() + rectInScreen.toShortString() + packageName
        if (contentView.getTag(IdRes.gt_id_content_view_node_info) != nodeInfo ||
            contentView.visibility != View.VISIBLE
        ) {
            contentView.setTag(IdRes.gt_id_content_view_node_info, nodeInfo)
            if (contentView.visibility != View.VISIBLE) {
                contentView.visibility = View.VISIBLE
            }
            val lp = contentView.layoutParams as WindowManager.LayoutParams
            // Full width and wrapped height anchored top-start, so lp.y set later is the distance
            // from the top of the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.TOP or Gravity.START
            val tvContent: TextView =
                contentView.findViewById(IdRes.tv_content)
            val btnVoice: View =
                contentView.findViewById(IdRes.btn_voice)

            tvContent.text = text.toString() //字符原文

            // Language lookups run on the background dispatcher; all view changes happen inside
            // withContext on the main dispatcher.
            MainScope().launch(CoroutineDispatchers.background()) {
                val sourceLanguage = getSourceLanguage(context)
                val targetLanguage = getTargetLanguage(context)
                this@GeneralOverlayView.targetLanguage = targetLanguage
                withContext(CoroutineDispatchers.main()) {
                    // The voice button is hidden when text-to-speech cannot handle the target
                    // language.
                    btnVoice.visibility = if (textSpeech.isLanguageAvailable(
                            Locale.forLanguageTag(
                                targetLanguage
                            )
                        )
                    ) View.VISIBLE else View.GONE
                    // Empty text skips translation, but the window is still repositioned below.
                    if (!TextUtils.isEmpty(text)) {
                        preTranslate()
                        // The window may have been removed while the languages were loading, so
                        // translation starts only if it is still attached.
                        if (contentView.isAttachedToWindow) {
                            dealNodeInfo(
                                text.toString(),
                                sourceLanguage,
                                targetLanguage,
                                packageName
                            )
                        }
                    }
                    // Computed after preTranslate, so the measured height reflects the loading
                    // layout.
                    lp.y = contentViewY(rectInScreen)
                    try {
                        windowManager.updateViewLayout(contentView, lp)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }

    }

    private fun dealNodeInfo(
        nodeText: String,
        sourceLanguage: String,
        targetLanguage: String,
        packageName: String
    ) {
        // Clears any earlier translation before logging the start and requesting a new one.
        contentView.findViewById<TextView>(IdRes.tv_translation).text = ""
        logStartTranslate(
            sourceText = nodeText,
            targetLanguageTag = targetLanguage,
            packageName = packageName
        )
        translate(nodeText, sourceLanguage, targetLanguage, packageName)
    }

    /**
     * Hides the button row and shows the progress bar while a translation is pending.
     */
    private fun preTranslate() {
        val tvTranslated: TextView = contentView.findViewById(IdRes.tv_translation)
        val menuLayout: View = contentView.findViewById(IdRes.ll_menu)
        menuLayout.visibility = View.GONE
        tvTranslated.text = ""
        showProgressBar(contentView)
    }

    /**
     * Reveals the button row; the voice button is only ever made visible here, never hidden.
     */
    private fun postTranslate(targetLanguage: String, translatedText: String) {
        val btnVoice: View = contentView.findViewById(IdRes.btn_voice)
        val btnCopy: View = contentView.findViewById(IdRes.btn_copy)
        val btnFavor: CheckBox = contentView.findViewById(IdRes.btn_star)
        val tvTranslated: TextView = contentView.findViewById(IdRes.tv_translation)
        val menuLayout: View = contentView.findViewById(IdRes.ll_menu)
        menuLayout.visibility = View.VISIBLE

        if (textSpeech.isLanguageAvailable(Locale.forLanguageTag(targetLanguage))) {
            btnVoice.visibility = View.VISIBLE
        }
        // Copy appears only for a non-empty translation, which guarantees its tag is set before it
        // can be clicked.
        if (!TextUtils.isEmpty(translatedText)) {
            btnCopy.setTag(IdRes.gt_id_translation_view_trans_result, translatedText)
            btnCopy.visibility = View.VISIBLE
        }
        btnFavor.visibility = View.VISIBLE
        // Each new result starts unfavored.
        btnFavor.isChecked = false
        tvTranslated.text = translatedText
        ViewColors.setColor(tvTranslated, ColorRes.gt_color_floating_translation)
        tvTranslated.setTag(
            IdRes.gt_id_translation_view_trans_result,
            tvTranslated.text
        )
        hideProgressBar(contentView)
    }

    /**
     * Both progress helpers are null-safe: a missing view or progress bar is simply ignored.
     */
    private fun showProgressBar(contentView: View?) {
        contentView?.findViewById<ProgressBar>(IdRes.loading_progress_bar)?.visibility =
            View.VISIBLE
    }

    private fun hideProgressBar(contentView: View?) {
        contentView?.findViewById<ProgressBar>(IdRes.loading_progress_bar)?.visibility =
            View.GONE
    }

    private fun contentViewY(rectInScreen: Rect): Int {
        // measure(0, 0) means UNSPECIFIED in both dimensions, so measuredHeight is the view's
        // natural height.
        contentView.measure(0, 0)
        val top = rectInScreen.top
        val centerHeight = rectInScreen.height()
        val contentViewHeight = contentView.measuredHeight
        val viewMargin = dpToPx(30)
        val small = top - contentViewHeight - viewMargin
        val bottom = top + centerHeight + viewMargin
        // Places the window above the node with a 30dp gap when that stays below the screen top,
        // else below it. Example with 90px margin: top 500, height 200 gives 210 (above); top 100
        // gives negative, so 100 + node height + 90.
        return if (small > 0) small else bottom
    }

    private fun translate(
        nodeText: String,
        sourceLanguage: String,
        targetLanguage: String,
        packageName: String
    ) {
        val tvTranslated: TextView = contentView.findViewById(IdRes.tv_translation)
        translateForOverlayText(tvTranslated, nodeText, sourceLanguage, targetLanguage, {
            val result = it.result
            val transLang = result?.targetLanguage?.trim()
            val fromText = result?.original ?: sourceLanguage
            val toText = result?.translated ?: targetLanguage
            // A missing or blank target language in the result counts as no result: only the
            // progress bar is hidden and nothing is logged as success.
            if (transLang.isNullOrEmpty()) {
                hideProgressBar(contentView)
            } else {
                //翻译成功后显示译文和按钮相关的UI元素
                postTranslate(toText, transLang)
                logSuccessTranslate(
                    sourceText = nodeText,
                    sourceLanguage = fromText,
                    targetLanguage = toText,
                    packageName = packageName,
                    source = result?.errorMessage
                )
            }
        }, {
            // On failure the translation text stays empty from dealNodeInfo and the progress bar
            // is hidden after logging.
            val result = it.result
            logFailTranslate(
                sourceText = nodeText,
                targetLanguageTag = targetLanguage,
                packageName = packageName,
                info = result?.sourceLanguage
            )
            hideProgressBar(contentView)
        })
    }

}

/*
 * Provides the shared base for floating translation overlays that are drawn through the
 * WindowManager. Subclasses build the overlay view in createContentView, which is invoked lazily,
 * and extend the add, remove and update hooks. translateForOverlayText sends text to
 * TranslateHelper2 and shows the result in a TextView. It keeps the last Trans in mTrans, and
 * records successful translations in history through a local broadcast. The log methods report
 * start, success and failure as local broadcasts, using the action and extra keys declared in the
 * companion, so receivers must be registered with the same in-process LocalBroadcastManager.
 */
package com.cylerex.inner.overlay.view.overlay

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import com.cylerex.inner.overlay.service.NodeInfoUtils
import com.cylerex.inner.overlay.translate.Trans
import com.cylerex.inner.overlay.translate.TranslateHelper2
import com.cylerex.overlay.tools.TextSpeech as TextSpeech2
import com.cylerex.overlay.view.createFloatingLayoutParams as createBasicLayoutParams
import io.reactivex.Single
import unnamed.AndroidSchedulers
import unnamed.ColorRes
import unnamed.IdRes
import unnamed.NetworkUtils
import io.reactivex.schedulers.Schedulers
import unnamed.StringRes
import unnamed.TranslateHistoryBridge
import unnamed.ViewColors
import androidx.localbroadcastmanager.content.LocalBroadcastManager

abstract class BaseTranslateOverlay(val context: Context) {
    /**
     * These are the action names and extra keys for the local broadcasts this class sends; any
     * receiver has to match these exact strings.
     */
    companion object {
        const val ACTION_OVERLAY_TRANSLATE_ERROR = "ACTION_OVERLAY_TRANSLATE_ERROR"
        const val ACTION_OVERLAY_TRANSLATE_START = "ACTION_OVERLAY_TRANSLATE_START"
        const val ACTION_OVERLAY_TRANSLATE_SUCCESS = "ACTION_OVERLAY_TRANSLATE_SUCCESS"
        const val ACTION_MULTI_TRANSLATE_ERROR = "ACTION_MULTI_TRANSLATE_ERROR"
        const val ACTION_MULTI_TRANSLATE_START = "ACTION_MULTI_TRANSLATE_START"
        const val ACTION_MULTI_TRANSLATE_SUCCESS = "ACTION_MULTI_TRANSLATE_SUCCESS"
        const val ACTION_SETUP_MULTI_TRANSLATE = "ACTION_SETUP_MULTI_TRANSLATE"
        const val ACTION_EDIT_TEXT_TRANSLATE_ERROR = "ACTION_EDIT_TEXT_TRANSLATE_ERROR"
        const val ACTION_EDIT_TEXT_TRANSLATE_START = "ACTION_EDIT_TEXT_TRANSLATE_START"
        const val ACTION_EDIT_TEXT_TRANSLATE_SUCCESS = "ACTION_EDIT_TEXT_TRANSLATE_SUCCESS"
        const val EXTRA_SOURCE_TEXT = "source_text"
        const val EXTRA_SOURCE_LANGUAGE = "source_language"
        const val EXTRA_TARGET_LANGUAGE = "target_language"
        const val EXTRA_PACKAGE_NAME = "package_name"
        const val EXTRA_ERROR = "error"

        const val EXTRA_SOURCE = "translate_source"
        const val EXTRA_SOURCE_TARGET_LANGUAGE = "source_target_language"
        const val EXTRA_CACHE = "cache"

        const val EXTRA_MODEL = "model"

        const val EXTRA_TARGET_TEXT = "target_text"
    }

    /**
     * Holds the latest Trans delivered to the translateForOverlayText callback, whether it
     * succeeded or failed; addContentView clears it to null.
     */
    private var mTrans: Trans? = null

    val windowManager: WindowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * The lazy delegate defers createContentView until first access, after subclass constructors
     * have run, and then returns that same View on every later access.
     */
    val contentView by lazy {
        createContentView()
    }

    internal val textSpeech: TextSpeech2 by lazy {
        TextSpeech2
    }

    val localBroadcastManager: LocalBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(context)
    }

    abstract fun createContentView(): View

    /**
     * The base only resets mTrans, so overrides should call super to keep a newly added view from
     * starting with the previous result.
     */
    open fun addContentView(layoutWidth: Int, layoutHeight: Int) {
        mTrans = null
    }

    /**
     * Instead of writing history directly, this broadcasts the record. The source language is
     * always "auto", scene is 1, and checked defaults to false.
     */
    fun insertTranslateHistory(
        text: String, translation: String, targetLanguageTag: String, checked: Boolean = false
    ) {
        val intent = Intent("BROADCAST_ACTION_INSERT_TRANSLATE_RECORD").apply {
            putExtra("isChecked", checked)
            putExtra("text", text)
            putExtra("translation", translation)
            putExtra(EXTRA_SOURCE_LANGUAGE, "auto")
            putExtra(EXTRA_TARGET_LANGUAGE, targetLanguageTag)
            putExtra("scene", 1)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Unlike the insert, this carries no target language, and checked defaults to true.
     */
    fun updateTranslateHistory(
        text: String, translation: String, checked: Boolean = true
    ) {
        val intent = Intent("BROADCAST_ACTION_UPDATE_TRANSLATE_RECORD").apply {
            putExtra("isChecked", checked)
            putExtra("text", text)
            putExtra("translation", translation)
            putExtra(EXTRA_SOURCE_LANGUAGE, "auto")
            putExtra("scene", 1)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * The query is subscribed on the io scheduler and delivers on the main thread. The catch only
     * covers exceptions thrown while building the Single; errors emitted later reach the
     * subscriber's onError.
     */
    fun readTranslateHistory(
        text: String, targetLanguageLocaleTag: String
    ): Single<Array<Any>> {
        return try {
            TranslateHistoryBridge.queryTranslateHistory(text, "auto", targetLanguageLocaleTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } catch (e: Exception) {
            e.printStackTrace()
            Single.just(emptyArray<Any>())
        }
    }

    /**
     * Reuses the given params or creates fresh ones, then zeroes position and size and anchors at
     * top-start, so later x/y values are offsets from that corner; for example x=100, y=200 sits
     * 100 px from the start edge and 200 px down.
     */
    fun overlayParams(params: WindowManager.LayoutParams? = null): WindowManager.LayoutParams {
        return (params ?: createBasicLayoutParams()).apply {
            x = 0
            y = 0
            width = 0
            height = 0
            gravity = Gravity.START or Gravity.TOP
        }
    }

    /**
     * Here this only stops any ongoing speech; detaching the view is left to overrides.
     */
    open fun removeContentView() {
        if (textSpeech.isSpeaking()) {
            textSpeech.stop()
        }
    }

    /**
     * The action defaults to the overlay variant; the multi and edit-text flows pass their own
     * ACTION_ constants.
     */
    fun logStartTranslate(
        action: String = ACTION_OVERLAY_TRANSLATE_START,
        sourceText: String,
        targetLanguageTag: String,
        packageName: String
    ) {
        val intent = Intent(action).apply {
            putExtra(EXTRA_SOURCE_TEXT, sourceText)
            putExtra(EXTRA_TARGET_LANGUAGE, targetLanguageTag)
            putExtra(EXTRA_PACKAGE_NAME, packageName)
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Both languages are packed into one extra joined by "&&", e.g. "en" and "fr" become "en&&fr".
     * A null source is sent as "unknown".
     */
    fun logSuccessTranslate(
        action: String = ACTION_OVERLAY_TRANSLATE_SUCCESS,
        sourceText: String,
        sourceLanguage: String,
        targetLanguage: String,
        packageName: String,
        cache: Boolean = false,
        source: String? = "unknown",
    ) {
        val intent = Intent(action).apply {
            putExtra(EXTRA_SOURCE_TEXT, sourceText)
            putExtra(EXTRA_SOURCE_TARGET_LANGUAGE, "$sourceLanguage&&$targetLanguage")
            putExtra(EXTRA_PACKAGE_NAME, packageName)
            putExtra(EXTRA_CACHE, cache)
            putExtra(EXTRA_SOURCE, source ?: "unknown")
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * A null info is sent as "unknown" so the error extra is never null.
     */
    fun logFailTranslate(action: String = ACTION_OVERLAY_TRANSLATE_ERROR, sourceText: String, targetLanguageTag: String,
                         packageName: String, info: String? = "unknown") {
        val intent = Intent(action).apply {
            putExtra(EXTRA_SOURCE_TEXT, sourceText)
            putExtra(EXTRA_TARGET_LANGUAGE, targetLanguageTag)
            putExtra(EXTRA_PACKAGE_NAME, packageName)
            putExtra(EXTRA_ERROR, info ?: "unknown")
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * The callback stores trans in mTrans before branching, and hea or notHea run only after the
     * TextView is updated.
     */
    internal fun translateForOverlayText(
        tvTranslation: TextView, sourceText: String, locale: String? = null,
        targetLanguage: String, hea: ((trans: Trans) -> Unit)? = null,
        notHea: ((trans: Trans) -> Unit)? = null,
    ) {
        TranslateHelper2.translate(tvTranslation, sourceText, locale, targetLanguage) { trans ->
            mTrans = trans
            // status 0 means the translation succeeded
            if (trans.result?.status != 0) {
                // With a network available the failure is shown as a generic error in gray;
                // without one it is shown as a network error in red.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    tvTranslation.setText(StringRes.gt_text_translating_error)
                    ViewColors.setTextColorRes(
                        tvTranslation,
                        ColorRes.gt_color_floating_failure_gray
                    )
                } else {
                    ViewColors.setTextColorRes(
                        tvTranslation,
                        ColorRes.gt_color_floating_failure_red
                    )
                    tvTranslation.setText(StringRes.gt_network_error)
                }
                notHea?.invoke(trans)
            } else {
                // The result's targetLanguage value is displayed here and is the same value later
                // saved as the translation in history.
                tvTranslation.text = trans.result?.targetLanguage
                ViewColors.setTextColorRes(tvTranslation, ColorRes.gt_color_floating_translation)
                // The shown text is cached as a view tag under gt_id_translation_view_trans_result
                // so it can be read back from the view later.
                tvTranslation.setTag(IdRes.gt_id_translation_view_trans_result, tvTranslation.text)
                hea?.invoke(trans)

                // History is inserted only when that value is non-null, after hea has run.
                trans.result?.targetLanguage?.also { translation ->
                    insertTranslateHistory(sourceText, translation, targetLanguage)
                }
            }
        }
    }

    /**
     * Collects the node's on-screen bounds, its display text and its package name, with null
     * mapped to an empty string, then forwards them to the overload below.
     */
    open fun updateContentView(nodeInfo: AccessibilityNodeInfo) {
        val rectInScreen = Rect()
        nodeInfo.getBoundsInScreen(rectInScreen)
        val text = NodeInfoUtils.getDisplayText(nodeInfo)
        val packageName = nodeInfo.getPackageName()?.toString() ?: ""
        updateContentView(text, packageName, rectInScreen)
    }

    /**
     * The base does nothing, so the node-based overload has no visible effect unless this method
     * is overridden.
     */
    open fun updateContentView(text: CharSequence, packageName: String, rectInScreen: Rect) {
    }
}

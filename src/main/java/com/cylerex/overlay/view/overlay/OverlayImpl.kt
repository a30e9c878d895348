/*
 * Base class for floating translation overlays drawn through the WindowManager. Subclasses build
 * the content view in createContentView, and the base creates the window manager, grammar detail
 * view, speech helper and broadcast manager lazily on first use. translateForOverlayText sends
 * text through translateIntoView and keeps the latest Trans in mTrans, which addContentView
 * clears. On success it writes history and counts usage; on failure it shows an error state. The
 * other helpers send local broadcasts for history records and for start, success and failure
 * events. The subscription and login callbacks unregister this object and may set a consent status
 * on the application.
 */
package com.cylerex.overlay.view.overlay

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import com.cylerex.overlay.tools.TextSpeech
import com.cylerex.overlay.tools.setTextColorRes
import com.cylerex.overlay.translate.Trans
import com.cylerex.overlay.translate.translateIntoView
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.createFloatingLayoutParams
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.UseTimesManager
import com.lormetia.translate.ui.views.GradientTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ColorResources
import unnamed.GdprDialogHelper
import unnamed.GoogleLoginHelper
import unnamed.KeyboardState
import unnamed.LayoutResIds3
import unnamed.Logger
import unnamed.NetworkUtils
import unnamed.OverlayStringResources
import unnamed.StringResources
import unnamed.TranslateHistoryBridge
import unnamed.ViewIds4
import unnamed.AndroidSchedulers
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import unnamed.showToast
import com.cylerex.inner.overlay.service.getDisplayText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Single

/**
 * Registered both as a subscription callback and as a login listener. Each callback override
 * removes this object from the subscription manager. The override also drops the login listener,
 * except in onSubscription when the user is not logged in.
 */
abstract class OverlayImpl(val context: Context) :
    SubscriptionManager.SubscriptionCallback,
    GoogleLoginHelper.LoginListener {

    /**
     * Intent action names and extra keys used in the broadcasts below. TYPE_ACCESSIBILITY and
     * TYPE_SCREENSHOT are the values expected in the type parameters and the EXTRA_TYPE extra.
     */
    companion object {
        const val ACTION_OVERLAY_TRANSLATE_START = "ACTION_OVERLAY_TRANSLATE_START"
        const val ACTION_EDIT_TEXT_TRANSLATE_START = "ACTION_EDIT_TEXT_TRANSLATE_START"
        const val ACTION_MULTI_TRANSLATE_START = "ACTION_MULTI_TRANSLATE_START"
        const val ACTION_OVERLAY_TRANSLATE_SUCCESS = "ACTION_OVERLAY_TRANSLATE_SUCCESS"
        const val ACTION_EDIT_TEXT_TRANSLATE_SUCCESS = "ACTION_EDIT_TEXT_TRANSLATE_SUCCESS"
        const val ACTION_MULTI_TRANSLATE_SUCCESS = "ACTION_MULTI_TRANSLATE_SUCCESS"
        const val ACTION_OVERLAY_TRANSLATE_ERROR = "ACTION_OVERLAY_TRANSLATE_ERROR"
        const val ACTION_EDIT_TEXT_TRANSLATE_ERROR = "ACTION_EDIT_TEXT_TRANSLATE_ERROR"
        const val ACTION_MULTI_TRANSLATE_ERROR = "ACTION_MULTI_TRANSLATE_ERROR"

        const val EXTRA_DICT_RESULT = "dict_result"
        const val EXTRA_FEEDBACK = "click_feedback"

        const val ACTION_SETUP_MULTI_TRANSLATE = "ACTION_SETUP_MULTI_TRANSLATE"
        const val EXTRA_SOURCE = "translate_source"
        const val EXTRA_SOURCE_LANGUAGE = "source_language"
        const val EXTRA_TARGET_LANGUAGE = "target_language"

        const val EXTRA_SOURCE_TEXT = "source_text"
        const val EXTRA_SOURCE_TARGET_LANGUAGE = "source_target_language"
        const val EXTRA_PACKAGE_NAME = "package_name"
        const val EXTRA_TYPE = "type"
        const val EXTRA_CACHE = "cache"
        const val EXTRA_ERROR = "error"
        const val EXTRA_MODEL = "model"
        const val EXTRA_TARGET_TEXT = "target_text"

        const val TYPE_ACCESSIBILITY = 0
        const val TYPE_SCREENSHOT = 1

        const val GRAMMAR_RESULT = "grammar_result"
        const val GRAMMAR_SOURCE = "grammar_source"
        const val GRAMMAR_TARGET = "grammar_target"

        const val NODE_INFO = "node_info"

        const val GRAMMAR_PADDING_TOP = 25
    }

    /**
     * Looked up once from the context on first access and cast to WindowManager.
     */
    val windowManager: WindowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Built by the subclass on first access, then reused for the life of this object.
     */
    val contentView: View by lazy { createContentView() }

    val grammarDetailView: TextView by lazy { createGrammarDetailView() }

    /**
     * Reads the node's screen bounds and display text and forwards them to the five-argument
     * overload. A null package name becomes an empty string, and the result callback is a no-op.
     */
    open fun updateContentView(
        nodeInfo: AccessibilityNodeInfo,
        type: Int
    ) {
        val rectInScreen = Rect()
        nodeInfo.getBoundsInScreen(rectInScreen)
        updateContentView(
            nodeInfo.getDisplayText(),
            nodeInfo.packageName?.toString() ?: "",
            rectInScreen,
            type
        ) { }
    }

    /**
     * Does nothing here, so the callback is never invoked unless a subclass overrides this. The
     * Boolean passed to callback is defined by the override.
     */
    open fun updateContentView(
        text: CharSequence,
        packageName: String,
        rectInScreen: Rect,
        type: Int,
        callback: (Boolean) -> Unit
    ) {

    }

    abstract fun createContentView(): View

    open fun addContentView(x: Int, y: Int) {
        // A newly added view starts without the result of an earlier one.
        mTrans = null
    }

    /**
     * Stopping speech runs in a new IO-dispatcher coroutine, so this method returns before speech
     * has stopped. Overrides that call super get the same behaviour.
     */
    open fun removeContentView() {
        CoroutineScope(Dispatchers.IO).launch {
            if (textSpeech.isSpeaking()) {
                textSpeech.stopSpeaking()
            }
        }
    }

    /**
     * Inflating with a null parent means layout_* attributes on the layout's root are not applied.
     * The cast throws if that root is not a TextView.
     */
    private fun createGrammarDetailView(): TextView {
        val layoutInflater = LayoutInflater.from(context)
        return layoutInflater.inflate(LayoutResIds3.grammar_detail_view, null) as TextView
    }

    /**
     * Passes the same three colours in reverse order when FloatingManager reports an RTL locale.
     * The first colour in the LTR order becomes the last in the RTL order.
     */
    fun setGradientTextViewColor(tv: GradientTextView) {
        if (FloatingManager.instance.isRtlLocale()) {
            tv.setColor(
                ContextCompat.getColor(context, ColorResources.color_B466FF),
                ContextCompat.getColor(context, ColorResources.color_658BFF),
                ContextCompat.getColor(context, ColorResources.color_66D2FF),
            )
        } else {
            tv.setColor(
                ContextCompat.getColor(context, ColorResources.color_66D2FF),
                ContextCompat.getColor(context, ColorResources.color_658BFF),
                ContextCompat.getColor(context, ColorResources.color_B466FF),
            )
        }
    }

    /**
     * Changes the supplied params object in place, or a new one from createFloatingLayoutParams
     * when none is given. Position and size are reset to zero and the window is anchored
     * top-start, so callers must set the real values afterwards.
     */
    open fun overlayParams(layoutParams: WindowManager.LayoutParams? = null): WindowManager.LayoutParams {
        return (layoutParams ?: createFloatingLayoutParams()).also {
            it.x = 0
            it.y = 0
            it.width = 0
            it.height = 0
            it.gravity = Gravity.TOP or Gravity.START
        }
    }

    /**
     * Last result delivered to translateForOverlayText, whether it succeeded or failed.
     */
    private var mTrans: Trans? = null

    /**
     * Exposes the TextSpeech object through a lazy property.
     */
    internal val textSpeech: TextSpeech by lazy { TextSpeech }

    val localBroadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(context) }

    /**
     * The favorite flag travels as "isChecked", and scene is fixed at 1. Delivery happens only
     * inside this process, through LocalBroadcastManager.
     */
    fun insertTranslateHistory(
        text: String,
        translation: String,
        sourceLanguage: String,
        targetLanguage: String,
        favorite: Boolean = false
    ) {
        val intent = Intent("BROADCAST_ACTION_INSERT_TRANSLATE_RECORD")
        intent.putExtra("isChecked", favorite)
        intent.putExtra("text", text)
        intent.putExtra("translation", translation)
        intent.putExtra("source_language", sourceLanguage)
        intent.putExtra("target_language", targetLanguage)
        intent.putExtra("scene", 1)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Unlike the insert, this defaults favorite to true, fixes the source language to "auto" and
     * sends no target language.
     */
    fun updateTranslateHistory(
        text: String,
        translation: String,
        favorite: Boolean = true
    ) {
        val intent = Intent("BROADCAST_ACTION_UPDATE_TRANSLATE_RECORD")
        intent.putExtra("isChecked", favorite)
        intent.putExtra("text", text)
        intent.putExtra("translation", translation)
        intent.putExtra("source_language", "auto")
        intent.putExtra("scene", 1)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Queries on the IO scheduler and delivers on the main thread. The catch covers only
     * exceptions thrown while building the chain, which yield an empty array; errors emitted later
     * reach the subscriber.
     */
    fun readTranslateHistory(
        text: String,
        targetLanguageLocaleTag: String
    ): Single<Array<Any>> {
        return try {
            TranslateHistoryBridge
                .queryTranslateHistory(text, "auto", targetLanguageLocaleTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } catch (e: Exception) {
            e.printStackTrace()
            Single.just(arrayOf<Any>())
        }
    }

    /**
     * Result handling: code 0 is success. Any other code shows an error state in tvTranslation and
     * then calls error. Both callbacks run on whatever thread translateIntoView uses for its
     * lambda.
     */
    internal fun translateForOverlayText(
        tvTranslation: AutoTextView,
        sourceText: String,
        sourceLanguage: String,
        targetLanguage: String,
        success: ((Trans) -> Unit)? = null,
        error: ((Trans) ->Unit)? = null,
    ) {
        translateIntoView(tvTranslation, sourceText, sourceLanguage, targetLanguage) { trans ->
            mTrans = trans
            if (trans.result?.code == 0) {
                val translation = trans.result?.translation
                // Falls back to the requested languages when the result omits them. For example,
                // if from is null and sourceLanguage is "auto", history records "auto".
                val sl = trans.result?.from ?: sourceLanguage
                val tl = trans.result?.to ?: targetLanguage
                tvTranslation.text = translation
                tvTranslation.visibility = View.VISIBLE
                // Keeps the displayed text as a tag on the view so it can be read back later.
                tvTranslation.setTag(ViewIds4.id_translation_view_trans_result, tvTranslation.text)
                // success runs before history is written and before usage counts are updated.
                success?.invoke(trans)
                // A successful result with a null or empty translation adds nothing to history.
                if (!translation.isNullOrEmpty()) {
                    insertTranslateHistory(sourceText, translation, sl, tl)
                }
                // Each success launches in a new MainScope that is never cancelled here.
                MainScope().launch {
                    UseTimesManager.addTimesType1(tvTranslation.context)
                    UseTimesManager.addTodayMessageCount(tvTranslation.context)
                }
            } else {
                // Code 2101 shows a toast and then still falls through to the error display below.
                if (trans.result?.code == 2101) {
                    context.showToast(StringResources.error_translate_text_limit)
                }
                // Matched by simple class name, so a SimpleOverlayView subclass skips the in-view
                // error text but still gets the error callback.
                if (this::class.simpleName != "SimpleOverlayView") {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        tvTranslation.setText(OverlayStringResources.text_translating_error)
                        tvTranslation.setTextColorRes(ColorResources.color_floating_failure_gray)
                        // The generic error is hidden while the keyboard is showing. The offline
                        // branch below leaves visibility as it was.
                        tvTranslation.setVisibility(if (KeyboardState.isShowing()) View.GONE else View.VISIBLE)
                    } else {
                        tvTranslation.setTextColorRes(ColorResources.color_floating_failure_red)
                        tvTranslation.setText(OverlayStringResources.network_error)
                    }
                }
                error?.invoke(trans)
            }
        }
    }

    /**
     * Broadcasts a start event. action defaults to the overlay variant, and callers pass the
     * edit-text or multi actions for the other flows.
     */
    fun logStartTranslate(
        action: String = ACTION_OVERLAY_TRANSLATE_START,
        sourceText: String,
        targetLanguageTag: String,
        packageName: String,
        type: Int
    ) {
        val intent = Intent(action)
        intent.putExtra(EXTRA_SOURCE_TEXT, sourceText)
        intent.putExtra(EXTRA_TARGET_LANGUAGE, targetLanguageTag)
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName)
        intent.putExtra(EXTRA_TYPE, type)
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * A null error, whether passed explicitly or by default, is sent as "unknown".
     */
    fun logFailTranslate(
        action: String = ACTION_OVERLAY_TRANSLATE_ERROR,
        sourceText: String,
        targetLanguageTag: String,
        packageName: String,
        error: String? = "unknown"
    ) {
        val intent = Intent(action)
        intent.putExtra(EXTRA_SOURCE_TEXT, sourceText)
        intent.putExtra(EXTRA_TARGET_LANGUAGE, targetLanguageTag)
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName)
        intent.putExtra(EXTRA_ERROR, error ?: "unknown")
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Source and target are joined into one extra. For example, "en" and "fr" become "en&&fr". A
     * null translateSource is sent as "unknown".
     */
    fun logSuccessTranslate(
        action: String = ACTION_OVERLAY_TRANSLATE_SUCCESS,
        sourceText: String,
        sourceLanguage: String,
        targetLanguage: String,
        packageName: String,
        cache: Boolean = false,
        translateSource: String? = "unknown",
        type: Int
    ) {
        val intent = Intent(action)
        intent.putExtra(EXTRA_SOURCE_TEXT, sourceText)
        intent.putExtra(EXTRA_SOURCE_TARGET_LANGUAGE, "${sourceLanguage}&&${targetLanguage}")
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName)
        intent.putExtra(EXTRA_CACHE, cache)
        intent.putExtra(EXTRA_SOURCE, translateSource ?: "unknown")
        intent.putExtra(EXTRA_TYPE, type)
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Always removes the subscription callback. The login listener is removed only when logged in.
     * When logged in, consent becomes 3 for an account VIP, or 2 if success is true; otherwise
     * nothing changes. isVip is only logged here.
     */
    override fun onSubscription(success: Boolean) {
        try {
            val manager = SubscriptionManager.instance
            val isLogin = manager.isLoggedIn
            val isVip = manager.isSubscriptionUser
            val isAccountVip = manager.isAccountVip()
            Logger.log(
                "OverlayView",
                "onSubscription success:$success,$isLogin,$isVip,$isAccountVip"
            )
            manager.removeCallback(this)
            if (isLogin) {
                GoogleLoginHelper.removeLoginListener(this)
                // The consent call is skipped when the application does not implement
                // GdprDialogHelper.
                if (isAccountVip) {
                    ((AppState.get().application as? GdprDialogHelper)
                        ?.setConsentStatus(context, 3)
                        ?: Unit)
                } else if (success) {
                    ((AppState.get().application as? GdprDialogHelper)
                        ?.setConsentStatus(context, 2)
                        ?: Unit)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onSubscription, the consent branch depends on isVip rather than on login state. A
     * subscription user gets 3 if also an account VIP, otherwise 2. Non-subscribers change
     * nothing.
     */
    override fun onLoginSuccess() {
        try {
            val manager = SubscriptionManager.instance
            val isLogin = manager.isLoggedIn
            val isVip = manager.isSubscriptionUser
            val isAccountVip = manager.isAccountVip()
            Logger.log(
                "OverlayView",
                "onLoginSuccess success:$isLogin,$isVip,$isAccountVip"
            )
            manager.removeCallback(this)
            GoogleLoginHelper.removeLoginListener(this)
            if (isVip) {
                if (isAccountVip) {
                    ((AppState.get().application as? GdprDialogHelper)
                        ?.setConsentStatus(context, 3)
                        ?: Unit)
                } else (AppState.get().application as? GdprDialogHelper)
                    ?.setConsentStatus(context, 2)
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the interface's own onCancel first, then applies the same unregistering and consent
     * logic as onLoginSuccess. The log message reuses the onLoginSuccess tag text.
     */
    override fun onCancel() {
        super.onCancel()
        try {
            val manager = SubscriptionManager.instance
            val isLogin = manager.isLoggedIn
            val isVip = manager.isSubscriptionUser
            val isAccountVip = manager.isAccountVip()
            Logger.log(
                "OverlayView",
                "onLoginSuccess onCancel$isLogin,$isVip,$isAccountVip"
            )
            manager.removeCallback(this)
            GoogleLoginHelper.removeLoginListener(this)
            // A user who cancels login but is already a subscription user still gets a consent
            // status set.
            if (isVip) {
                if (isAccountVip) {
                    ((AppState.get().application as? GdprDialogHelper)
                        ?.setConsentStatus(context, 3)
                        ?: Unit)
                } else (AppState.get().application as? GdprDialogHelper)
                    ?.setConsentStatus(context, 2)
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }
}

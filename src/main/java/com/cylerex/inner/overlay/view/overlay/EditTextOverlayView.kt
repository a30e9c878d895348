/*
 * Covers an on-screen editable field with a floating overlay that either restores a saved text or
 * translates the field's current text and writes the result back through the accessibility node.
 * Control enters at updateContentView, which runs editTextNodeInfo in translateScope; that scope
 * exists only between addContentView and removeContentView, so updates outside that window do
 * nothing. Translation reads the languages on an IO coroutine, then switches to Main to place the
 * overlay over the node and show progress, and ends in onTranslateResult or onTranslateError.
 * Success writes text into the node, stores the edit pair and removes the overlay; failure shows a
 * status message and removes the overlay after 1200 ms.
 */
package com.cylerex.inner.overlay.view.overlay

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ProgressBar
import android.widget.TextView
import com.cylerex.inner.overlay.language.getSourceLanguage
import com.cylerex.inner.overlay.language.getTargetLanguage
import com.cylerex.inner.overlay.service.NodeInfoUtils
import com.cylerex.inner.overlay.translate.Trans
import com.cylerex.inner.overlay.translate.TranslateHelper2
import com.lormetia.lib.base.activity.launchSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonPrimitive
import unnamed.AppScope as AppCoroutines
import unnamed.ColorRes
import unnamed.IdRes
import unnamed.LayoutResIds
import unnamed.NetworkChecker
import unnamed.readEditInfo
import unnamed.saveEditInfo
import unnamed.StringRes
import unnamed.StyleRes
import android.view.ContextThemeWrapper
import unnamed.setTextColorRes

/**
 * handler is optional; when present it gets message 300 after a translation is applied and message
 * 400 after an error is shown.
 */
class EditTextOverlayView(context: Context, private val handler: Handler?) : BaseTranslateOverlay(context) {
    /**
     * Reused buffer, refilled with the node's screen rectangle on each updateOverlayBounds call.
     */
    private val bounds = Rect()

    /**
     * Created in addContentView and cancelled in removeContentView; while null, updateContentView
     * launches nothing.
     */
    private var translateScope: CoroutineScope? = null

    override fun createContentView(): View {
        // Wraps the context in a Material Components theme so the inflated layout gets that theme
        // whatever theme the given context has.
        val cw =
            ContextThemeWrapper(context, StyleRes.Theme_MaterialComponents_Light)
        val inflate = LayoutInflater.from(cw)
        val view = inflate.inflate(LayoutResIds.gt_layout_content_edit, null)
        // The listener returns false, so touches are never consumed here; only ACTION_OUTSIDE
        // triggers removal.
        view.setOnTouchListener { v: View?, e: MotionEvent -> onOutsideTouch(v, e) }
        return view
    }

    override fun addContentView(x: Int, y: Int) {
        super.addContentView(x, y)
        val params = overlayParams(contentView.layoutParams as? WindowManager.LayoutParams)
        params.x = x
        params.y = y
        // Added hidden; it becomes visible only once updateOverlayBounds places it over a node.
        contentView.visibility = View.GONE
        try {
            // Adding a view that is already attached throws, so an attached or parented view gets
            // its layout updated instead.
            if (!contentView.isAttachedToWindow && contentView.parent == null) {
                windowManager.addView(contentView, params)
            } else {
                windowManager.updateViewLayout(contentView, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A fresh scope is made on each add; updateContentView launches into it.
        translateScope = MainScope()
    }

    override fun removeContentView() {
        try {
            if (contentView.isAttachedToWindow) {
                // Status text is cleared before removal so a re-added overlay does not show a
                // stale error.
                contentView.findViewById<TextView>(IdRes.tv_status)?.also {
                    it.visibility = View.GONE
                    it.text = ""
                }
                windowManager.removeViewImmediate(contentView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.removeContentView()
        // Cancelling stops a pending editTextNodeInfo coroutine, but a translation already running
        // on AppCoroutines is outside this scope and still finishes.
        translateScope?.cancel()
        translateScope = null
    }

    override fun updateContentView(nodeInfo: AccessibilityNodeInfo) {
        translateScope?.launch {
            editTextNodeInfo(nodeInfo)
        }
    }

    suspend fun editTextNodeInfo(nodeInfo: AccessibilityNodeInfo) {
        val text = NodeInfoUtils.getDisplayText(nodeInfo).toString()
            .trim()
            .toString()
        val pkg = nodeInfo.packageName?.toString() ?: ""
        // Blank text is empty after trimming, so blank fields are never translated or restored.
        if (TextUtils.isEmpty(text)) {
            return
        }
        // A stored pair whose second element equals the current text means the field was edited
        // before; its first element is written back instead of translating again.
        val oldText = restoreEditInfo(text, nodeInfo)
        if (oldText != null) {
            setNodeText(nodeInfo, oldText)
        } else {
            dealNodeInfo(text, pkg, nodeInfo)
        }
    }

    /**
     * Always returns true, so translate always continues past its check.
     */
    fun prepareTranslation(nodeInfo: AccessibilityNodeInfo): Boolean {
        updateOverlayBounds(nodeInfo)
        showProgressBar(contentView)
        return true
    }

    /**
     * Sizes the overlay to the node's screen rectangle, e.g. a field at left 40, top 300, 600 wide
     * and 120 high gives x=40, y=300, width=600, height=120.
     */
    fun updateOverlayBounds(nodeInfo: AccessibilityNodeInfo) {
        val params = overlayParams(contentView.layoutParams as? WindowManager.LayoutParams)
        // Attaching first matters because updateViewLayout throws for a view that is not attached.
        attachToWindow(params)
        nodeInfo.getBoundsInScreen(bounds)
        params.x = bounds.left
        params.y = bounds.top
        params.width = bounds.width()
        params.height = bounds.height()
        if (contentView.visibility != View.VISIBLE) {
            contentView.visibility = View.VISIBLE
        }
        try {
            windowManager.updateViewLayout(contentView, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun attachToWindow(params: WindowManager.LayoutParams) {
        if (!contentView.isAttachedToWindow && contentView.parent == null) {
            try {
                windowManager.addView(contentView, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the Job launched on AppCoroutines; language lookup and start logging run on IO, then
     * translate runs on Main because it touches views.
     */
    fun dealNodeInfo(
        text: String, pkg: String,
        nodeInfo: AccessibilityNodeInfo,
    ) = AppCoroutines.launch(Dispatchers.IO) {
        val sp = getSourceLanguage(context)
        val tl = getTargetLanguage(context)
        logStartTranslate("ACTION_EDIT_TEXT_TRANSLATE_START", text, tl, pkg)
        withContext(Dispatchers.Main) {
            translate(text, sp, tl, pkg, nodeInfo)
        }
    }

    fun translate(text: String, sp: String, tl: String, pkg: String, nodeInfo: AccessibilityNodeInfo) {
        if (!prepareTranslation(nodeInfo)) {
            return
        }
        // Success goes to onTranslateResult and errors to onTranslateError, both with this
        // overlay, the source text and the node.
        TranslateHelper2.translateAndSubscribe(
            text, sp, tl, { trans ->
                onTranslateResult(sp, tl, this@EditTextOverlayView, text, pkg, nodeInfo, trans)
            },
            { e -> onTranslateError(this@EditTextOverlayView, text, tl, pkg, e) }
        )
    }

    suspend fun restoreEditInfo(text: String, nodeInfo: AccessibilityNodeInfo): String? {
        // A read failure and a missing record both yield null, which makes editTextNodeInfo
        // translate instead.
        val oldData = try {
            readEditInfo(context, nodeInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } ?: return null
        return try {
            val jsonArray = Json.decodeFromString<JsonArray>(oldData)
            // Only a two-element array counts, e.g. ["hola", "hello"] restores "hola" when the
            // field reads "hello"; any other size or a parse error yields null.
            if (jsonArray.size == 2) {
                val oldText = jsonArray[0].jsonPrimitive.content
                val oldSource = jsonArray[1].jsonPrimitive.content
                if (oldSource == text) {
                    oldText
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setNodeText(nodeInfo: AccessibilityNodeInfo, text: String) {
        try {
            // ACTION_SET_TEXT replaces the field's whole content; exceptions are swallowed so a
            // node that has gone stale does not crash the caller.
            nodeInfo.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, Bundle().apply {
                putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text)
            })
        } catch (e: Exception) {
        }
    }

    /**
     * tl holds the text to write. The node is written first, then the pair is saved, then the
     * overlay is torn down, which also cancels translateScope, and only then is the handler told.
     */
    fun applyTranslation(s: String, tl: String, nodeInfo: AccessibilityNodeInfo) {
        setNodeText(nodeInfo, tl)
        saveHistoryIfChanged(s, tl, nodeInfo)
        hideProgressBar(contentView)
        removeContentView()
        handler?.sendEmptyMessage(300)
    }

    fun showTranslateError(
        sp: String,
        tl: String,
        pkg: String,
        err: String,
    ) {
        val tvStatus = contentView.findViewById<TextView>(IdRes.tv_status)
        // With a network, a gray generic error; without one, a red network error that opens
        // wireless settings when tapped.
        if (NetworkChecker.isNetworkAvailable(context)) {
            tvStatus.setText(StringRes.gt_text_translating_error)
            tvStatus.setTextColorRes(ColorRes.gt_color_floating_failure_gray)
        } else {
            tvStatus.setTextColorRes(ColorRes.gt_color_floating_failure_red)
            tvStatus.setOnClickListener {
                val intent =
                    Intent(Settings.ACTION_WIRELESS_SETTINGS)
                // NEW_TASK lets the settings screen start from a context that may not be an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                tvStatus.context.launchSafely(intent)
            }
            tvStatus.setText(StringRes.gt_network_error)
        }
        tvStatus.visibility = View.VISIBLE
        logFailTranslate("ACTION_EDIT_TEXT_TRANSLATE_ERROR", sp, tl, pkg, err)
        // The error stays visible for 1200 ms before the overlay is removed.
        scheduleDismiss(tvStatus)
        hideProgressBar(contentView)
        handler?.sendEmptyMessage(400)
    }

    fun scheduleDismiss(tvStatus: TextView?) {
        // Posted through the status view; a null view schedules nothing.
        tvStatus?.postDelayed({ removeContentView() }, 1200)
    }

    fun saveHistoryIfChanged(s: String, tl: String, nodeInfo: AccessibilityNodeInfo) {
        // Nothing is saved when the written text equals the source.
        if (s == tl) {
            return
        }
        saveEditInfo(context, s, tl, nodeInfo)
    }

    fun hideProgressBar(contentView: View?) {
        contentView?.findViewById<ProgressBar>(IdRes.loading_progress_bar)?.visibility = View.GONE
    }

    fun showProgressBar(contentView: View?) {
        contentView?.findViewById<ProgressBar>(IdRes.loading_progress_bar)?.visibility = View.VISIBLE
    }

    private fun onOutsideTouch(v: View?, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_OUTSIDE) {
            removeContentView()
        }
        return false
    }

    companion object {
        /**
         * A null result has a null status, which is not 0, so it also takes the error path; in
         * that case the result's sourceLanguage, or "unknown", is logged as the error.
         */
        internal fun onTranslateResult(
            sp: String?,
            tl: String,
            overlay: EditTextOverlayView,
            text: String,
            pkg: String,
            nodeInfo: AccessibilityNodeInfo,
            trans: Trans
        ) {
            if (trans.result?.status != 0) {
                overlay.showTranslateError(
                    text, tl, pkg,
                    trans.result?.sourceLanguage ?: "unknown"
                )
                return
            }
            val result = trans.result
            // On status 0, the trimmed targetLanguage of the result is what gets written into the
            // field; a missing or empty value counts as failure.
            val newTl = result?.targetLanguage?.trim()?.toString()
            // newSp falls back to sp and then "auto", and newText falls back to tl; both only feed
            // the success log.
            val newSp = result?.original ?: (sp ?: "auto")
            val newText = result?.translated ?: tl
            if (newTl.isNullOrEmpty()) {
                overlay.showTranslateError(
                    text, tl, pkg, "SUCCESS but translation==null"
                )
            } else {
                overlay.logSuccessTranslate(
                    "ACTION_EDIT_TEXT_TRANSLATE_SUCCESS", text, newSp, newText, pkg, false,
                    trans.result?.errorMessage
                )
                // History is inserted before applyTranslation, which removes the overlay.
                overlay.insertTranslateHistory(text, newTl, tl)
                overlay.applyTranslation(
                    text,
                    newTl,
                    nodeInfo
                )
            }
        }

        fun onTranslateError(
            overlay: EditTextOverlayView, text: String, tl: String,
            pkg: String, e: Throwable,
        ) {
            // The throwable's message, or "unknown" when it has none, becomes the logged error.
            overlay.showTranslateError(
                text,
                tl,
                pkg,
                e.message ?: "unknown"
            )
        }
    }
}

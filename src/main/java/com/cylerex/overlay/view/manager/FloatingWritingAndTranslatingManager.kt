/*
 * Singleton, fed by accessibility events, that runs a writing-and-translating overlay for edit
 * fields in three listed packages. enter() checks the node, creates a coroutine scope and the
 * overlay view, and marks the session started. Later edit-text, input-method and toolbar callbacks
 * move the overlay, request translations or end the session through exit(), which clears the scope
 * and the view. Delayed work goes through the scope's debounce under fixed keys: 1 moves the
 * overlay, 2 translates, 3 checks for exit. When the scope is null, none of that work runs.
 */
package com.cylerex.overlay.view.manager

import android.view.ContextThemeWrapper
import android.view.accessibility.AccessibilityNodeInfo
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.overlay.view.logFloatingEvent
import com.cylerex.overlay.view.overlay.WritingAndTranslatingOverlayView
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccessEventListener
import unnamed.AccessibilityWindowInfo2
import unnamed.Logger2
import unnamed.TextComparator

object FloatingWritingAndTranslatingManager : AccessEventListener {

    private const val TAG = "FloatingWritingAndTranslatingManager"

    /**
     * Returns the object itself, so callers using instance share the same state as callers using
     * the object directly.
     */
    val instance: FloatingWritingAndTranslatingManager get() = this

    init {
        // The accessibility service reports edit field, app and input method changes here.
        com.cylerex.inner.overlay.service.AccessService.addAccessEventListener(this)
    }

    private const val VALUE_KEY = "key_writing_and_translating_target_language"

    /**
     * Created in each enter() and cancelled and cleared in exit(). Every debounced or launched job
     * runs through it, so after exit those calls do nothing.
     */
    private var scope: DebounceCoroutineScope? = null

    /**
     * Built lazily on enter() and dropped on exit(), so each new session gets a fresh overlay.
     */
    private var overlayView: WritingAndTranslatingOverlayView? = null

    /**
     * Null before the first enter() and false after exit(). Every check compares it with true, so
     * those two states behave the same.
     */
    private var isStart: Boolean? = null

    /**
     * Set by enter() and compared with the package of later nodes. exit() does not clear it.
     */
    private var packageName: String? = null

    override fun onFloatingToolbarMenuPopupChange(
        isShow: Boolean,
        info: AccessibilityWindowInfo2?
    ) {
        super.onFloatingToolbarMenuPopupChange(isShow, info)
        // Forwarded even when no session is running; only the overlay decides what to do with it.
        overlayView?.updateAnchor(isShow, info)
    }

    fun isRunning(): Boolean {
        Logger2.d(TAG, "isRunning isStart:${isStart}")
        return isStart == true
    }

    fun isRunningPackageName(pkg: String): Boolean {
        Logger2.d(
            TAG,
            "isRunningPackageName managerPackageName:${this.packageName},${pkg}"
        )
        return !this.packageName.isNullOrEmpty() && this.packageName == pkg
    }

    fun isSupportedNode(nodeInfo: AccessibilityNodeInfo): Boolean {
        // A node without a package becomes the empty string, falls into the else branch, and is
        // rejected.
        val packageName = nodeInfo.packageName?.toString() ?: ""
        Logger2.d(TAG, "checkSupportWritingAndTranslating isStart:${isStart} packageName:${packageName}")
        when (packageName) {
            "com.whatsapp",
            "com.whatsapp.w4b",
            "com.google.android.gm" -> {
            }
            else -> {
                Logger2.d(TAG, "checkSupportWritingAndTranslating whatsapp 有效")
                return false
            }
        }
        // Passing the package check alone is not enough; the field's view id must also not be
        // excluded.
        if (!isNodeSupported(nodeInfo)) {
            Logger2.d(TAG, "checkSupportWritingAndTranslating 不支持")
            return false
        }
        return true
    }

    fun enter(nodeInfo: AccessibilityNodeInfo, mask: Int?) {
        val packageName = nodeInfo.packageName?.toString() ?: ""
        // Recorded before the started check, so a repeat call during a session still changes the
        // package that later events are matched against.
        this.packageName = packageName
        Logger2.d(TAG, "enter isStart:${isStart} packageName:${this.packageName}")
        if (isStart == true) {
            Logger2.d(TAG, "enter 已经开始")
            return
        }
        if (!isSupportedNode(nodeInfo)) {
            Logger2.d(TAG, "enter 不支持")
            return
        }
        scope = DebounceCoroutineScope(Dispatchers.Main)
        isStart = true
        val application = AppState.getInstance().application ?: return
        if (overlayView == null) {
            // Wraps the application context in a MaterialComponents theme so the overlay's views
            // have theme attributes to resolve.
            val context = ContextThemeWrapper(
                application,
                com.google.android.material.R.style.Theme_MaterialComponents
            )
            overlayView = WritingAndTranslatingOverlayView(context)
        }
        overlayView?.addContentView3(nodeInfo, mask)
    }

    /**
     * An id is rejected if it equals one of the listed ids or contains one of the search or
     * registration prefixes. For example, any id containing the search prefix is rejected even if
     * it is not listed exactly. A node with no id becomes the empty string, which matches nothing,
     * so it is accepted.
     */
    fun isNodeSupported(info: AccessibilityNodeInfo): Boolean {
        val viewId = info.viewIdResourceName ?: ""
        Logger2.d(TAG, "checkNode isStart:${isStart} viewIdResourceName:${viewId}")
        // Search, registration and catalog inputs are not handled
        val isExcludeId = viewId == "com.whatsapp:id/search_input"
                || viewId == "com.whatsapp:id/registration_cc"
                || viewId == "com.whatsapp:id/verify_sms_code_input"
                || viewId == "com.whatsapp:id/registration_phone"
                || viewId == "com.whatsapp:id/registration_name"

                || viewId == "com.whatsapp:id/search_view_edit_text"
                || viewId == "com.google.android.gm:id/open_search_view_edit_text"
                || viewId == "com.whatsapp.w4b:id/catalog_product_edit_input_view_edit_text"

                || viewId.contains("com.whatsapp:id/search")
                || viewId.contains("com.whatsapp:id/registration")

                || viewId.contains("com.whatsapp.w4b:id/search")
                || viewId.contains("com.whatsapp.w4b:id/registration")
        return !isExcludeId
    }

    fun exit() {
        Logger2.d(TAG, "exit isStart:${isStart}")
        // The flag is cleared first so callbacks arriving during teardown return early. Cancelling
        // the scope drops any pending debounced move, translate or exit check.
        isStart = false
        scope?.cancel()
        scope = null
        overlayView?.removeContentView()
        overlayView = null
    }

    fun onConfigurationChanged() {
        Logger2.d(TAG, "onConfigurationChanged isStart:${isStart}")
        if (isStart == true) {
            overlayView?.onConfigurationChanged()
        }
    }

    /**
     * Runs only during a session. If the language or reply panel is open, it only schedules
     * checkExit. A focused field refreshes the target node when it is in the session's package,
     * then moves the overlay and requests a translation. An unfocused field ends the session.
     */
    override fun onForceEditTextChange(
        nodeInfo: AccessibilityNodeInfo?,
        isInputFocused: Boolean,
        text: String,
        hint: String
    ) {
        if (!isRunning()) return
        val isShowLanguageView = overlayView?.isLanguageViewShowing()
        val isShowReplyView = overlayView?.isReplyViewShowing()
        Logger2.d(TAG, "onForceEditTextChange ${isInputFocused},${isShowLanguageView},${isShowReplyView} text:${text} hint:${hint}")
        if (isShowLanguageView == true || isShowReplyView == true) {
            checkExit()
            return
        }
        if (isInputFocused) {
            val nodePackageName = nodeInfo?.packageName?.toString() ?: ""
            if (nodePackageName == this.packageName) {
                nodeInfo?.let {
                    Logger2.d(TAG, "onForceEditTextChange 更新nodeInfo packageName:${nodePackageName}")
                    overlayView?.setTargetNode(it)
                }
            }
            updateOverlayViewLocation()
            requestTranslate(text)
        } else {
            // Because of the Unconfined dispatcher, exit starts running immediately on the calling
            // thread rather than being queued.
            scope?.launch(Dispatchers.Unconfined) {
                exit()
            }
        }
    }

    /**
     * A hidden keyboard ends the session unless a panel is showing. The overlay is then
     * repositioned using the keyboard window's top. If exit already ran, the scope is null and
     * that move is skipped.
     */
    override fun onInputmethodWindowChange(
        show: Boolean,
        info: AccessibilityWindowInfo2?
    ) {
        if (!isRunning()) return
        Logger2.d(TAG, "onInputmethodWindowChange isShow:${show} info:${info}")
        val isShowLanguageView = overlayView?.isLanguageViewShowing()
        val isShowReplyView = overlayView?.isReplyViewShowing()
        Logger2.d(TAG, "onInputmethodWindowChange isShowLanguageView:${isShowLanguageView},${isShowReplyView} isShow:${show}")
        if (!show) {
            if (isShowLanguageView != true && isShowReplyView != true) {
                scope?.launch(Dispatchers.Unconfined) {
                    exit()
                }
            }
        }
        updateOverlayViewLocation(info?.rect?.top)
    }

    /**
     * A null node, or a node from another package, ends the session instead of updating the
     * overlay.
     */
    fun updateNode(nodeInfo: AccessibilityNodeInfo?, content: String) {
        val nodePackageName = nodeInfo?.packageName?.toString() ?: ""
        Logger2.d(TAG, "updateNode packageName:${nodePackageName},${packageName} nodeInfo:${nodeInfo != null}")
        if (!isRunning()) return
        scope?.launch(Dispatchers.Unconfined) {
            if (nodePackageName == packageName && nodeInfo != null) {
                overlayView?.updateNode(nodeInfo, content)
            } else {
                exit()
            }
        }
    }

    /**
     * 请求翻译
     *
     * @param text 翻译的原文
     */
    fun requestTranslate(text: String) {
        if (text.isEmpty()) {
            Logger2.d(TAG, "requestTranslate text isEmpty")
            return
        }
        // When the comparator reports the text as the same for this package, an empty string is
        // sent on in its place.
        val content = if (TextComparator.instance.isSameText(text, packageName ?: "")) {
            ""
        } else {
            text
        }
        // The overlay returns a code. -1 and -2 show the loading dot, reset the request id, and
        // replace any pending translation. 1 or more schedules a translation. 0 does nothing, and
        // 0 is also the result when there is no overlay.
        val isNeedTranslate = overlayView?.needTranslate(content) ?: 0
        Logger2.d(TAG, "requestTranslate isNeedTranslate:${isNeedTranslate}")
        when (isNeedTranslate) {
            -1, -2 -> {
                scope?.launch(Dispatchers.Unconfined) {
                    overlayView?.appendLoadingDot(content)
                    overlayView?.resetRequestId()
                }
                cancelLastTranslate()
            }
            else -> {
                if (isNeedTranslate >= 1) {
                    scope?.launch(Dispatchers.Unconfined) {
                        overlayView?.appendLoadingDot(content)
                        val f1 = overlayView?.isTranslateEnabled()
                        Logger2.d(TAG, "requestTranslate f1:${f1} content:${content} text:${text}" )
                        if (f1 == true) {
                            // Key 2 is shared with cancelLastTranslate. For example, text A
                            // scheduled here and then a -1 result within 2000 ms means A's
                            // translation is replaced and never runs.
                            scope?.debounce(2, true, 2000L) {
                                Logger2.d(TAG, "requestTranslate block  text:${content}")
                                overlayView?.context?.let {
                                    logFloatingEvent(it, "TB_trantype_translate_start")
                                }
                                overlayView?.translateText(content)
                            }
                        }
                    }
                }
            }
        }

    }

    suspend fun getTargetLanguage(): String {
        // The default is the empty string, and a null result is also turned into the empty string,
        // so callers never receive null.
        return HiSPUtil.getStringSuspend(VALUE_KEY, "") ?: ""
    }

    suspend fun saveTargetLanguage(targetLanguage: String) {
        HiSPUtil.putStringSuspend(VALUE_KEY, targetLanguage)
    }

    fun usePolishing(text: String) {
        Logger2.d(TAG, "usePolishing isStart:$isStart text:$text")
        executeAction(text)
    }

    fun executeAction(text: String) {
        Logger2.d(TAG, "executorAction isStart:$isStart text:$text")
        // Acts only during a session, and only when the overlay reports the grammar-polish action
        // as enabled.
        if (isStart != true) return
        val enableExecutorAction = overlayView?.isGrammarPolishAction()
        Logger2.d(TAG, "executorAction enableExecutorAction:$enableExecutorAction")
        if (enableExecutorAction == true) {
            overlayView?.performAction(text)
        }
    }

    fun updateOverlayViewLocation(inTop: Int? = null) {
        Logger2.d(TAG, "updateOverlayViewLocation")
        // Key 1 with 500 ms, so a burst of focus and keyboard events ends in a single reposition.
        // The last caller's inTop is the one used.
        scope?.debounce(1, true, 500L) {
            Logger2.d(TAG, "updateOverlayViewLocation block ")
            overlayView?.updateNodeLocation(inTop)
        }
    }

    fun cancelLastTranslate() {
        Logger2.d(TAG, "cancelLastTranslateLcScope")
        // Replaces any pending translate job registered under the same key
        scope?.debounce(2, true, 2000L) {
            Logger2.d(TAG, "cancelLastTranslateLcScope 替换前一个")
        }
    }

    fun checkExit() {
        Logger2.d(TAG, "checkExit")
        // Key 3 with 2000 ms. When it fires, it asks the accessibility service for a node check
        // only if the session is still running and both panels are closed.
        scope?.debounce(3, false, 2000L) {
            val isShowLanguageView = overlayView?.isLanguageViewShowing()
            val isShowReplyView = overlayView?.isReplyViewShowing()
            Logger2.d(TAG, "checkExit isStart:${isStart} isShowLanguageView:$isShowLanguageView,$isShowReplyView")
            if (isStart == true && (isShowLanguageView != true && isShowReplyView != true)) {
                AppState.getInstance().application?.apply {
                    AccessService.sendAction(this, "com.cylerex.overlay.core.AccessService#ACTION_NODES_CHECK")
                }
            }
        }
    }

    fun sendGrammarCorrectionReplaceMessage(replayText: String) {
        Logger2.d(TAG, "sendGrammarCorrectionReplaceMessage isStart:${isStart} replayText:${replayText}")
        // There is no started check here; nothing is sent once exit() has cleared the overlay.
        overlayView?.sendGrammarCorrectionReplaceMessage(replayText)
    }
}

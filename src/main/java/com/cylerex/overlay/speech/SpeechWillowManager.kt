/*
 * Runs a speech-input session over an edit field in another app, driven by accessibility
 * callbacks. updateNode must record the field first, because enter returns when node is null.
 * enter then writes a single space into the field, hides the floating control, creates the overlay
 * view and the recognizer, and attaches the view at the node. startSTT starts recognition under a
 * new task id. The app-change, text-change and input-method callbacks either move the overlay
 * through a debounced job or end the session through exit, which calls reset to tear down the
 * shared fields.
 */
package com.cylerex.overlay.speech

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.accessibility.AccessibilityNodeInfo
import com.google.android.material.R
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.logFloatingEvent
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccessEventListener
import unnamed.AccessibilityWindowInfo2
import unnamed.DebugLog
import unnamed.FloatingMachine
import unnamed.MessageBuilder
import unnamed.XLog
import unnamed.toOverlayContext

object SpeechWillowManager: AccessEventListener {
    private const val TAG = "SpeechWillowManager"

    /**
     * Returns the object itself, so callers using instance and callers using the object name share
     * the same state.
     */
    val instance: SpeechWillowManager get() = this

    init {
        // The accessibility service reports edit field, app and input method changes here.
        com.cylerex.inner.overlay.service.AccessService.addAccessEventListener(this)
    }

    /**
     * A non-null view is what isShowing reports, so reset nulling it is what ends the session for
     * every callback.
     */
    private var overlayView: SpeechWillowOverlayView? = null
    private var stt: SpeechWillowSTT? = null
    private var node: AccessibilityNodeInfo? = null
    /**
     * Set by startSTT and replaced by updateLanguage; updateLanguage does nothing while it is null
     * or empty.
     */
    private var taskId: String? = null
    var currentPackageName: String? = null

    /**
     * A new scope is created on each enter; after reset or exit it is null, and the debounced jobs
     * below are then skipped.
     */
    private var scope: DebounceCoroutineScope? = null

    suspend fun enter() {
        XLog.i(TAG, "enter")
        val node = this.node ?: return
        // A fresh scope is created on every entry, so jobs from an earlier session cannot carry
        // over.
        scope = DebounceCoroutineScope(Dispatchers.IO)
        withContext(Dispatchers.Main) {
            XLog.i(TAG, "enter start")
            //首先要确保该节点不是空的才能进行如下操作
            FloatingManager.executeTextReplace(node, " ")
            FloatingManager.setFloatingVisible(false)
            val context = AppState.getInstance().application ?: kotlin.run {
                XLog.i(TAG, "enter end")
                return@withContext
            }

            logFloatingEvent(context, "TB_speak_start")

            // An existing view is reused, so a repeated enter without reset keeps the same view.
            if (overlayView == null) {
                val themeContext: Context = ContextThemeWrapper(
                    context.toOverlayContext(),
                    R.style.Theme_MaterialComponents
                )
                overlayView = SpeechWillowOverlayView(themeContext)
            }
            // The recognizer is built only once, and it is built after the view, because its UI
            // delegate is given the current overlayView.
            withContext(Dispatchers.IO) {
                XLog.i(TAG, "enter init stt start")
                if (stt == null) {
                    stt = SpeechWillowSTT()
                    stt?.init(context, WsConstant.SCENE.SCENE_SPEECH_WILLOW,SpeechWillowSTTUIDelegate(overlayView))
                }
                XLog.i(TAG, "enter init stt end")
            }
            overlayView?.addContentView(0, 0, node)
            XLog.i(TAG, "enter end")
        }
    }
    override fun equalsFindEditNodeByText(node: AccessibilityNodeInfo, text: String): Boolean {
        val last = overlayView?.lastText ?: ""
        DebugLog.i(TAG, "equalsFindEditNodeByText text:$text last:$last")
        if (isShowing()) {
            if (last.isEmpty() && text.isEmpty()) {
                DebugLog.i(TAG, "equalsFindEditNodeByText 特殊1")
                return true
            }
            if (XLog.isEmptyEditNode(node)) {
                DebugLog.i(TAG, "equalsFindEditNodeByText 特殊2")
                FloatingManager.executeTextReplace(node, " ")
                return true
            }
        }
        // && binds tighter than ||, so this is true when the text equals a non-empty last result,
        // or when it is the single space placeholder. Example: last "hi" and text "hi" give true,
        // last "" and text "" while not showing give false, and text " " always gives true.
        return text == last && last.isNotEmpty() || (text == " ")
    }

    /**
     * Returns at once and runs on Main. The node, task and package fields are cleared even when no
     * session is showing.
     */
    fun exit() {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val isSpeechWillow = isShowing()
                XLog.i(TAG, "exit isSpeechWillow:$isSpeechWillow")
                if (isSpeechWillow) {
                    val lightState = FloatingManager.getFloatingState()
                    // The floating control is shown again only in these four states; in any other
                    // state it stays hidden after the session.
                    if (lightState == FloatingMachine.FloatingState.PoweredState.IdleState || lightState == FloatingMachine.FloatingState.PoweredState.LightState || lightState == FloatingMachine.FloatingState.PoweredState.DarkState || lightState == FloatingMachine.FloatingState.WorkingState.DetectState) {
                        FloatingManager.setFloatingVisible(true)
                    }
                    // reset runs before the service stop, so the overlay and the recognizer are
                    // already released.
                    reset()
                    AppState.getInstance().application?.let {
                        SpeechWillowService.stopService(it)
                    }
                }
                node = null
                taskId = null
                currentPackageName = null
                scope = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isShowing(): Boolean {
        return overlayView != null
    }

    /**
     * While a result is shown, app switches are ignored; otherwise the session ends unless the
     * view reports the same package.
     */
    override fun onForceApplicationChange(packageName: String) {
        if (isShowing()) {
            val isResultShowing = overlayView?.isResultShowing()
            XLog.i(TAG, "onForceApplicationChange packageName:$packageName $isResultShowing")
            if (isResultShowing == true) {
                return
            }
            GlobalScope.launch(Dispatchers.Main) {

                if (overlayView?.isSamePackage(packageName)?: false) {
                } else {
                    exit()
                }
            }
        }
    }

    override fun onForceEditTextChange(
        node: AccessibilityNodeInfo?,
        format: Boolean,
        text: String,
        hint: String
    ) {
        if (isShowing()) {
            val isResultShowing = overlayView?.isResultShowing()
            XLog.i(
                TAG,
                "onForceEditTextChange $format,$isResultShowing text:$text defaultText：  hint:$hint"
            )
            if (isResultShowing == true) {
                return
            }
            // When format is false, the session always ends. When format is true, empty text, the
            // placeholder space, the hint or the current text only move the overlay.
            if (format) {
                if (text.isNullOrEmpty() || (" " == text) || text.equals(hint))  {
                    updateOverlayViewLocation()
                    return
                }
                if (overlayView?.sameText(text) ?: false) {
                    updateOverlayViewLocation()
                    return
                }
                val time = overlayView?.lastTime
                XLog.i(TAG, "onForceEditTextChange 1 ${time != null}")
                // A recorded lastTime means text arrived recently, so the exit waits in
                // waitEnableExit instead of happening at once.
                if (time != null) {
                    waitEnableExit()
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        //结束页面
                        exit()
                }
                }
            } else {

                GlobalScope.launch(Dispatchers.Main) {

                    //结束页面
                    exit()
                }
            }
        }
    }


    override fun onInputmethodWindowChange(show: Boolean, info: AccessibilityWindowInfo2?) {
        if (isShowing()) {
            val isResultShowing = overlayView?.isResultShowing()
            XLog.i(TAG, "onInputmethodWindowChange $isResultShowing")
            if (isResultShowing == true) {
                return
            }
            updateOverlayViewLocation()
        }
    }

    /**
     * The node text is read before node is cleared, so a field that still holds only the
     * placeholder space is emptied again. Exceptions are swallowed so the remaining fields are
     * still reset where possible.
     */
    fun reset() {
        try {
            XLog.i(TAG, "reset")
            val nodeText = node?.text?.toString()?:""
            if (nodeText == " ") {
                node?.let {
                    FloatingManager.executeTextReplace(it,"")
                }
            }
            // Cancelling the scope stops pending debounced location updates and exit checks.
            scope?.cancel()
            node = null
            overlayView?.removeContentView()
            overlayView = null
            stt?.stop()
            stt = null
            taskId = null
            currentPackageName = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun startSTT() {
        XLog.i(TAG, "startSTT")
        // The new id is stored before the context check, so taskId is set even when there is no
        // application and recognition never starts.
        val ts = MessageBuilder.createTaskId()
        taskId = ts
        val context = AppState.getInstance().application ?: return
        val from = getDictionaryFirstLanTab(context)
        val to = getDictionarySecondLanTab(context)
        stt?.start(context, from, to, ts)
    }

    fun updateLanguage(from: String, to: String) {
        if (stt == null) {
            XLog.i(TAG, "updateLanguage speechWillowSTT == null")
            return
        }
        val lastTaskId = taskId
        if (lastTaskId.isNullOrEmpty()) {
            XLog.i(TAG, "updateLanguage lastTaskId isNullOrEmpty")
            return
        }
        XLog.i(TAG, "updateLanguage $from->$to  lastTaskId:$lastTaskId ")
        val context = AppState.getInstance().application
        if (context != null) {
            // The recognizer's return value replaces the id; if it is null, the next
            // updateLanguage returns early.
            taskId = stt?.updateLanguage(context,from, to, lastTaskId)
        }
        overlayView?.updateLanguage(from, to)
        updateOverlayViewLocation()
    }
    fun updateNode(node: AccessibilityNodeInfo?) {
        val packageName = node?.packageName?.toString() ?: ""
        DebugLog.i(TAG, "updateNode packageName:$packageName,$currentPackageName")
        // Before a session shows, the node is the edit field enter attaches to, and its package
        // the session's; while showing, nodes from another package are ignored.
        if (node == null || isShowing() && packageName != currentPackageName) {
            return
        }
        // The package is captured only before the session shows; during a session,
        // currentPackageName stays fixed to the app that enter attached to.
        if (!isShowing()) currentPackageName = packageName
        this.node = node
        overlayView?.updateNode(node)
    }

    /**
     * A debounced job that re-measures the node location; it does nothing when scope is null, that
     * is before enter or after exit.
     */
    private fun updateOverlayViewLocation() {
        XLog.i(TAG, "updateOverlayViewLocation")
        scope?.debounce(1,true,500) {
            XLog.i(TAG, "updateOverlayViewLocation block ")
            overlayView?.getNodeLocation()
        }
    }

    /**
     * Polls until the last text change has settled. Example: lastTime 120 ms ago gives offset 120,
     * so it schedules itself again; at 350 ms it checks the node text and exits unless
     * checkNodeText returns true.
     */
    private fun waitEnableExit() {
        XLog.i(TAG, "waitEnableExit start")
        scope?.debounce(0,true) {

            try {
                val t = overlayView?.lastTime
                XLog.i(TAG, "waitEnableExit t:$t")
                if (t == null) {
                    return@debounce
                }
                val offset = System.currentTimeMillis() - t
                XLog.i(TAG, "waitEnableExit offset:$offset")
                // Exit only once the last change is older than 300 ms, otherwise check again
                if (offset > 300) {
                    if (overlayView?.checkNodeText() != true) {
                        exit()
                    }
                } else {
                    // The recursive call goes through the same debounced scope; when reset cancels
                    // or clears that scope, the polling stops.
                    waitEnableExit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

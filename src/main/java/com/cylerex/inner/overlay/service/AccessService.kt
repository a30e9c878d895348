/*
 * An accessibility service that reports the foreground app, the focused edit field and the input
 * method window to the AccessEventListener list held in its companion, collects the visible text
 * nodes of application windows for page translation and passes them to the overlay code, and
 * writes text into the focused field on request. The companion's functions send intents to
 * onStartCommand and do nothing unless onServiceConnected has stored the live instance, which
 * release clears again on unbind or destroy. Work started by intents and scroll events runs in a
 * main-thread coroutine scope that onDestroy cancels.
 */
package com.cylerex.inner.overlay.service

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import com.cylerex.inner.overlay.bean.HTAccessibilityNodeInfoData
import com.cylerex.inner.overlay.translate.showMultiActivity
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.open.global.GlobalTranslateApi
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AccessEventListener
import unnamed.AccessibilityWindowInfo2
import unnamed.FindNodesFilter
import unnamed.Logger4
import unnamed.NetworkStateManager

/**
 * The accessibility service of the floating tools: reads the nodes of the foreground window for
 * page translation, tells [AccessEventListener]s about the focused edit field, the foreground app
 * and the input method window, and writes text into the focused field.
 */
class AccessService : AccessibilityService() {

    var isNetworkConnect = true

    /**
     * Window data of the page last translated, saved with its request id by startPageTranslate; a
     * non-zero id lets scroll events trigger a new read, and handleActionStartSingleMultiNode
     * compares fresh data against it.
     */
    val preNodeInfoData = HTAccessibilityNodeInfoData(MIN_WH)

    /**
     * Set from outside and cleared on stop; when present it supplies view ids to skip and chooses
     * which window's data is translated.
     */
    private var findNodesFilter: FindNodesFilter? = null

    /**
     * Main-dispatcher scope for intent and scroll work, cancelled in onDestroy.
     */
    private val scope = MainScope()

    /**
     * At most one pending scroll check; each scroll event cancels the previous one.
     */
    private var scrollJob: Job? = null

    private val netChangeHandler = NetChangeHandler(this)

    /**
     * Input method visibility last reported to listeners.
     */
    private var imeShown = false

    override fun onServiceConnected() {
        super.onServiceConnected()
        // Stored first so companion calls and startService accept commands from here on.
        instance = this
        isAccessibilityServiceRun = true
        launcherPackageName = getDefaultLauncherPackageName()
        NetworkStateManager.instance.addListener(netChangeHandler)
        log("onServiceConnected")
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        event ?: return
        when (event.eventType) {
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> {
                val pkg = event.packageName?.toString() ?: return
                // Reported only on a change and never for this app's own windows, so its overlays
                // do not count as the foreground app; the input method check below runs either
                // way.
                if (pkg != currentPackageName && pkg != packageName) {
                    currentPackageName = pkg
                    listeners.forEach { it.onForceApplicationChange(pkg) }
                }
                checkInputMethodWindow()
            }

            AccessibilityEvent.TYPE_WINDOWS_CHANGED -> checkInputMethodWindow()

            AccessibilityEvent.TYPE_VIEW_FOCUSED, AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED -> {
                val node = event.source ?: return
                // Focus and text-change events from non-editable views are ignored.
                if (node.isEditable) notifyEditText(node)
            }

            AccessibilityEvent.TYPE_VIEW_SCROLLED -> {
                // A page translation follows the page: once scrolling has stopped for a moment the
                // nodes are read again.
                if (OverlayTranslateFace.isInitialized && preNodeInfoData.requestId != 0L) {
                    // Scroll events at 0, 300 and 600 ms cancel the pending job twice, and the
                    // check runs once at 1400 ms, 800 ms after the last.
                    scrollJob?.cancel()
                    scrollJob = scope.launch {
                        delay(SCROLL_STOP_DELAY)
                        CheckScrollStopTask(this@AccessService)()
                    }
                }
            }
        }
    }

    override fun onInterrupt() {
        log("onInterrupt")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // The delay (0 when absent) passes before the focused field is looked up, so the text
            // goes to whichever editable field has input focus then; a missing text writes an
            // empty string.
            ACTION_SEND_TEXT -> scope.launch {
                delay(intent.getLongExtra(EXTRA_DELAY, 0))
                val text = intent.getStringExtra(EXTRA_TEXT) ?: ""
                findFocusedEditNode()?.let { setNodeText(it, text) }
            }

            ACTION_REFRESH_NODE -> findFocusedEditNode()?.let { notifyEditText(it) }
            // Any action not matched above, including a null intent, is handed to
            // OnStartCommandTask in the scope.
            ACTION_NODES_CHECK -> scope.launch { handleActionStartSingleMultiNode() }
            else -> scope.launch { OnStartCommandTask(intent, this@AccessService)() }
        }
        return START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        release()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        release()
        scope.cancel()
        super.onDestroy()
    }

    private fun release() {
        // Cleared only while it still points to this service, so a newer connected instance stays;
        // both unbind and destroy call this.
        if (instance === this) instance = null
        isAccessibilityServiceRun = false
        NetworkStateManager.instance.removeListener(netChangeHandler)
    }

    fun log(msg: String) {
        Logger4.debug(TAG, msg)
    }

    fun setFindNodesFilter(filter: FindNodesFilter?) {
        findNodesFilter = filter
    }

    fun stopMyService() {
        log("stopMyService")
        disableSelf()
    }

    fun handleActionStopMultiNode() {
        // Cancels a pending scroll check before the saved page is cleared, so no re-read follows
        // the stop.
        scrollJob?.cancel()
        preNodeInfoData.clear()
        findNodesFilter = null
        OverlayTranslateFace.stopGlobalTranslate()
    }

    suspend fun handleActionDown() {
        val list = startFindPageTranslateWindowInfos(currentPackageName, "handleActionDown")
        // An empty node data stands in when no window was read, so the task always gets an object.
        HandleActionDownTask(selectNodesData(list) ?: HTAccessibilityNodeInfoData(MIN_WH))()
    }

    /**
     * Reads the page again; a page whose nodes did not change keeps its translation.
     */
    suspend fun handleActionStartSingleMultiNode() {
        val app = OverlayTranslateFace.getPageTranslateApp()
        val list = startFindPageTranslateWindowInfos(app, "handleActionStartSingleMultiNode")
        val data = selectNodesData(list)
        // With no window or no nodes the task runs with the current request id and nothing is
        // translated here.
        if (data == null || data.nodesSize() == 0) {
            StartSingleMultiNodeTask(OverlayTranslateFace.requestId, this)()
            return
        }
        if (preNodeInfoData.isSameNode(data)) return
        // The new id is set before startPageTranslate, which reads it at its start.
        OverlayTranslateFace.requestId = System.currentTimeMillis()
        startPageTranslate(list)
    }

    /**
     * One node data per window of [packageName] (the active window when none is given), holding
     * the visible nodes that carry text.
     */
    fun startFindPageTranslateWindowInfos(packageName: String?, from: String): List<HTAccessibilityNodeInfoData> {
        log("startFindPageTranslateWindowInfos $packageName from:$from")
        val roots = ArrayList<AccessibilityNodeInfo>()
        try {
            // Failures while listing windows are printed, keeping any roots already found; only
            // application windows whose root package matches are taken, or all of them when
            // packageName is null or empty.
            windows?.forEach { window ->
                if (window.type != AccessibilityWindowInfo.TYPE_APPLICATION) return@forEach
                val root = window.root ?: return@forEach
                if (packageName.isNullOrEmpty() || root.packageName?.toString() == packageName) roots.add(root)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When none matched, the active window's root is used if there is one.
        if (roots.isEmpty()) rootInActiveWindow?.let { roots.add(it) }
        val ignored = findNodesFilter?.getIgnoredViewIds() ?: emptyList()
        // Each root yields one node data, possibly with no nodes.
        return roots.map { root ->
            HTAccessibilityNodeInfoData(MIN_WH).also { collectTextNodes(root, ignored, it) }
        }
    }

    /**
     * Depth first, each node saved before its children; an invisible node or one with an ignored
     * view id cuts off its whole subtree, while a node too small or without text only skips
     * itself, e.g. a 9×40 box is not saved but its children are visited.
     */
    private fun collectTextNodes(node: AccessibilityNodeInfo?, ignored: List<String>, data: HTAccessibilityNodeInfoData) {
        node ?: return
        if (!node.isVisibleToUser || node.viewIdResourceName in ignored) return
        if (node.isCountOrProfileNode(2) || node.isListHeaderNode(2) || node.isBottomNavNode(2)) return
        val rect = Rect()
        node.getBoundsInScreen(rect)
        if (node.getDisplayText().isNotBlank() && rect.width() >= MIN_WH && rect.height() >= MIN_WH) {
            data.saveNodeInfo(node)
        }
        for (i in 0 until node.childCount) collectTextNodes(node.getChild(i), ignored, data)
    }

    private fun selectNodesData(list: List<HTAccessibilityNodeInfoData>): HTAccessibilityNodeInfoData? {
        if (list.isEmpty()) return null
        // Without a filter the first data with nodes wins, else the first: sizes [0, 5, 3] pick
        // the second.
        val filter = findNodesFilter ?: return list.firstOrNull { it.nodesSize() > 0 } ?: list[0]
        // The filter sees each window's first node view id, or an empty string for a window with
        // no nodes.
        val viewIds = list.map { it.nodes.firstOrNull()?.viewIdResourceName ?: "" }
        return filter.selectNodesData(0, viewIds, list)
    }

    /**
     * Translates the chosen window's nodes and shows the result over the page.
     */
    suspend fun startPageTranslate(list: List<HTAccessibilityNodeInfoData>) {
        // Read once so every step of this translation uses the same id, even if the shared one
        // changes meanwhile.
        val requestId = OverlayTranslateFace.requestId
        val data = selectNodesData(list)
        if (data == null || data.nodesSize() == 0) {
            StartPageTranslateTask(requestId, this, data ?: HTAccessibilityNodeInfoData(MIN_WH))()
            return
        }
        // Saved before translating so later scroll checks and re-reads compare against this page.
        preNodeInfoData.saveNodeInfos(data, requestId)
        val pkg = data.nodes.first.packageName?.toString() ?: ""
        // When this returns true the method ends without showing the overlay or marking the
        // translation done.
        if (OverlayTranslateFace.doScreenShotRecognize(pkg, data.nodes, OverlayTranslateFace.overlayId ?: requestId, OverlayTranslateFace.translateModel)) {
            return
        }
        showMultiActivity(data, findNodesFilter, requestId, null)
        GlobalTranslateApi.translateDoneState()
    }

    private fun findFocusedEditNode(): AccessibilityNodeInfo? {
        return try {
            // The input-focused node of the active window is returned only when editable; any
            // exception gives null.
            rootInActiveWindow?.findFocus(AccessibilityNodeInfo.FOCUS_INPUT)?.takeIf { it.isEditable }
        } catch (e: Exception) {
            null
        }
    }

    private fun notifyEditText(node: AccessibilityNodeInfo) {
        // Only focused nodes are stored, but listeners also hear about unfocused ones from
        // text-change events; a null text or hint becomes an empty string.
        if (node.isFocused) focusedEditNode = node
        val text = node.text?.toString() ?: ""
        val hint = node.hintText?.toString() ?: ""
        listeners.forEach { it.onForceEditTextChange(node, node.isFocused, text, hint) }
    }

    private fun setNodeText(node: AccessibilityNodeInfo, text: String) {
        val arguments = Bundle().apply {
            putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text)
        }
        node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
    }

    private fun checkInputMethodWindow() {
        val ime = try {
            windows?.firstOrNull { it.type == AccessibilityWindowInfo.TYPE_INPUT_METHOD }
        } catch (e: Exception) {
            null
        }
        val shown = ime != null
        // Returns only when the window is hidden and was already reported hidden; hidden to shown,
        // shown to shown and shown to hidden all report, so listeners get current bounds while it
        // stays open.
        if (shown == imeShown && !shown) return
        imeShown = shown
        val info = ime?.let {
            val rect = Rect()
            it.getBoundsInScreen(rect)
            // The package is empty when the window has no root; info is null when hidden.
            AccessibilityWindowInfo2(it.type, it.root?.packageName?.toString() ?: "", rect)
        }
        listeners.forEach { it.onInputmethodWindowChange(shown, info) }
    }

    /** Shared state kept between the service and the overlay code. */
    class ServiceStarter {
        var nodeTextCompat: Any? = null
    }

    companion object {
        private const val TAG = "AccessService"
        /**
         * Minimum width and height in screen pixels for a text node to be collected.
         */
        private const val MIN_WH = 10
        /**
         * Quiet time after the last scroll event before the nodes are read again.
         */
        private const val SCROLL_STOP_DELAY = 800L
        private const val EXTRA_TEXT = "extra_text"
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_DELAY = "extra_delay"
        const val ACTION_NODES_START = "com.cylerex.overlay.core.AccessService#ACTION_NODES_START"
        const val ACTION_NODES_STOP = "com.cylerex.overlay.core.AccessService#ACTION_NODES_STOP"
        const val ACTION_NODES_CHECK = "com.cylerex.overlay.core.AccessService#ACTION_NODES_CHECK"
        const val ACTION_STOP_MYSELF = "com.cylerex.overlay.core.AccessService#ACTION_STOP_MYSELF"
        const val ACTION_SEND_TEXT = "com.cylerex.overlay.core.AccessService#ACTION_SEND_TEXT"
        const val ACTION_REFRESH_NODE = "com.cylerex.overlay.core.AccessService#ACTION_REFRESH_NODE"

        /**
         * Set on connect and cleared by release; isRunning and startService depend on it.
         */
        @Volatile
        private var instance: AccessService? = null

        @Volatile
        var isAccessibilityServiceRun = false
            private set

        /**
         * Last foreground package other than this app's, read by handleActionDown.
         */
        @Volatile
        var currentPackageName: String? = null

        private var launcherPackageName: String? = null

        /** The edit field that was last focused, as its focus and text events told. */
        @Volatile
        var focusedEditNode: AccessibilityNodeInfo? = null
            private set

        val serviceStarter = ServiceStarter()

        /**
         * Copy-on-write so event callbacks can iterate while listeners are added from another
         * thread.
         */
        private val listeners = CopyOnWriteArrayList<AccessEventListener>()

        fun addAccessEventListener(listener: AccessEventListener) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }

        fun isRunning(): Boolean = instance != null

        fun getLauncherPackageName(): String? = launcherPackageName

        /**
         * Null when the service is not running or has no active window.
         */
        fun getCurrentWindowRootNodePackageName(): String? =
            instance?.rootInActiveWindow?.packageName?.toString()

        fun start(context: Context, isFirstPageTranslate: Boolean) {
            startService(context, Intent(ACTION_NODES_START).putExtra("start_isFirstPageTranslate", isFirstPageTranslate))
        }

        fun sendAction(context: Context, action: String) {
            startService(context, Intent(action))
        }

        fun stopService(context: Context) {
            // Sends the stop action only while running; onStartCommand passes it on to
            // OnStartCommandTask.
            if (isRunning()) sendAction(context, ACTION_STOP_MYSELF)
        }

        /** Writes [text] into the focused edit field after [delay] ms. */
        fun sendText(context: Context, type: Int, text: String, delay: Long) {
            startService(
                context, Intent(ACTION_SEND_TEXT).putExtra(EXTRA_TYPE, type)
                    .putExtra(EXTRA_TEXT, text).putExtra(EXTRA_DELAY, delay)
            )
        }

        fun startServiceForRefreshNodeDefault(context: Context, type: Int, text: String) {
            sendText(context, type, text, 0)
        }

        /** Hands the focused edit field to the listeners again. */
        fun startServiceForRefreshNode2(context: Context) {
            sendAction(context, ACTION_REFRESH_NODE)
        }

        suspend fun initFullTranslate(
            context: Context, appKey: String?, appSecret: String?, logEnable: Boolean,
            sourceTag: String?, targetTag: String?, timeDownMinute: Int
        ) {
            // Logging is set first, then the API is initialised with the application context, then
            // language tags and the countdown.
            GlobalTranslateApi.setLogEnable(logEnable)
            GlobalTranslateApi.init(context.applicationContext, appKey, appSecret)
            GlobalTranslateApi.setLanguageTag(sourceTag, targetTag)
            GlobalTranslateApi.setTimeDownMinute(timeDownMinute)
        }

        /**
         * Nothing in this app shows a tip for the service outside the floating ball, which is
         * closed together with it, so there is nothing left to hide.
         */
        fun hideAccessTip(context: Context) {
            Logger4.debug(TAG, "hideAccessTip")
        }

        /** Turns the service off; the floating ball no longer needs it. */
        fun closeAccess(activity: Activity) {
            stopService(activity)
        }

        private fun startService(context: Context, intent: Intent) {
            // Only a service that the system has bound receives commands; a started copy would
            // have no window access.
            if (!isRunning()) return
            try {
                // setClass makes the intent explicit for this service; a refused start, such as
                // one from the background, is printed and dropped.
                context.startService(intent.setClass(context, AccessService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/*
 * Runs a floating caption window: recognizer results arrive as final lines, which are kept in
 * order in captionTexts, and as interim text, which is kept as one pending string, and each update
 * redraws the joined lines plus that string through the float delegate. initData and showStart
 * must come first, because the view is built with the stored config and showStart sets the running
 * flag that the text methods check. reset records the current task id as out of date so that late
 * results for it are dropped. Status codes either change the error display or close the window and
 * open purchase, subscription, vip or login pages. dismiss and endShow close the caption through
 * the SDK, remove the root view from the WindowManager and release the delegates.
 */
package com.cylerex.livecaption.inner.float_

import android.content.Context
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.cylerex.livecaption.inner.delegate.FloatWindowDelegate
import com.cylerex.livecaption.inner.delegate.LcConfigWindowDelegate
import com.cylerex.livecaption.inner.delegate.LcTitleBarDelegate
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.cylerex.livecaption.inner.service.LcLanguage
import com.cylerex.livecaption.open.LiveCaptionSdk
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.lib.ext.runSafely
import com.lormetia.translate.ui.language.select.dialog.LcChangeLangDialogDelegate
import com.lormetia.translate.ui.tool.logInfo
import com.lormetia.translate.ui.tool.logWarn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmOverloads
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.Logger
import unnamed.isRetryableCode

class LiveCaptionFloatHelper  {

    companion object {
        private const val LOG_TAG = "lbx_Dialog_LiveCaptionSdk"
        private const val SDK_LOG_TAG = "Dialog_LiveCaptionSdk"
    }

    // 字幕翻译或转录
    private var captionConfig: CaptionConfig? = null

    // 标题栏相关
    private val titleBarDelegate by lazy { LcTitleBarDelegate() }

    // 语言选择相关
    private val changeLangDelegate by lazy { LcChangeLangDialogDelegate() }

    // 配置窗口相关
    internal val configWindowDelegate by lazy {
        LcConfigWindowDelegate(
            ::onConfigWindowDismiss
        )
    }

    // 浮窗相关
    private val floatDelegate by lazy { FloatWindowDelegate() }

    // 语言管理器
    private val language by lazy { LcLanguage() }

    /**
     * Set true by showStart and back to false in endShow only when closeCaption does not throw;
     * both text entry points drop updates while it is false.
     */
    private var serviceRunning = false
    private var recognizing = false

    /**
     * Rebuilds the whole display on each call rather than appending. The log keeps only the first
     * and last 8 characters, so a 20-character text logs characters 1 to 8 and 13 to 20, and
     * runSafely keeps a logging failure from stopping the redraw.
     */
    private fun onShowTxt() {
        debounceScope.main {
            val text = getJoinedCaptionText()
            val allTxt = text.trim()
            runSafely {
                logInfo(
                    """
                onShowTxt all:${allTxt.take(8)}...${allTxt.takeLast(8)}
                last:$lastInterimText
            """.trimIndent(), LOG_TAG
                )
            }
            floatDelegate.showText(captionTexts, allTxt, lastInterimText)
        }
    }

    /**
     * Debounced under the key "". A retryable code closes the window unless the scene is 0 and the
     * code is 1013; in that case the window stays open and only a log is written. The code is then
     * routed to a page. For other codes, 0 clears the error, 4005 shows it, and any other value,
     * including null in the when, does nothing.
     */
    fun onTranscriptionStatusChanged(context: Context, code: Int?, tag: String) {
        debounceScope.debounceNow("") {
            logInfo(tag + " " + code, LOG_TAG)
            if (isRetryableCode(code)) {
                //   直接dismiss做处理
                if (captionConfig?.scene == 0
                    && code == 1013
                ) {
                    Logger.log(SDK_LOG_TAG, " 字幕 时间用完了")
                } else {
                    dismiss()
                }
                when (code) {
                    // 1013: 字幕时长用完，打开购买页
                    1013 -> {
                        // The boolean is true only for scene 0, the same scene where the window
                        // was kept open above.
                        RouterManager.openRecharge(
                            context,
                            2,
                            captionConfig?.scene == 0,
                        )
                    }
                    // 1002: 已订阅打开订阅页，否则打开会员页
                    1002 -> {
                        if (SubscriptionManager.instance.isLocalSubscribed()) {
                            RouterManager.openSubPage(context)
                        } else {
                            RouterManager.openVipPage(context)
                        }
                    }

                    // 1003: 已订阅打开订阅页，否则打开登录页
                    1003 -> {
                        if (SubscriptionManager.instance.isLocalSubscribed()) {
                            RouterManager.openSubPage(context)
                        } else {
                            RouterManager.openLoginPage(context)

                        }

                    }
                }

            } else {
                when (code) {
                    0 -> {
                        floatDelegate.setError(null)

                    }

                    4005 -> {
                        floatDelegate.setError(code)

                    }
                }

            }

        }

    }


    /**
     * Marks the current task id stale, with no duplicates, so that showTxt and
     * showTxtInterimResults drop its late results. serviceRunning is left unchanged, so a new task
     * can show text without calling showStart again. The stale check in showTxt uses the taskId
     * field. Final results stay blocked until an interim result with a new id replaces that field.
     */
    fun reset() {
        taskId?.let {
            if (!outOfDateTaskIds.contains(it)) {
                outOfDateTaskIds.add(it)
            }
            logInfo("add outOfDateTaskIsd $outOfDateTaskIds", LOG_TAG)
        }
        lastInterimText = null
        captionTexts.clear()
        stopRecognizing()
        floatDelegate.pause()
        if (changeLangDelegate.isShowing()) {
            changeLangDelegate.dismissDialog()
        }
        if (configWindowDelegate.isShowing()) {
            configWindowDelegate.dismissWindow()

        }

    }


    /**
     * runCatching returns any exception from the animations or the callback as a failed Result, so
     * it is not thrown to the caller.
     */
    fun startRecognizing() = runCatching {
        recognizing = true
        titleBarDelegate.startVoiceAnim()
        floatDelegate.playVoiceAnim()
        LiveCaptionSdk.instance.impl?.getCallback()?.onRecognizeVoiceChange(true)
    }

    /**
     * The prepare callback depends on caption permission. Resuming the window and pushing the
     * config always run, each on its own new MainScope.
     */
    fun resume() {
        if (LiveCaptionSdk.instance.hasCaptionPermission()) {
            MainScope().launchSafe {
                LiveCaptionSdk.instance.impl?.getCallback()?.onCaptionPrepare(captionConfig)

            }
        }
        MainScope().launchSafe {
            floatDelegate.resume()
            floatDelegate.updateParams(captionConfig)


        }
    }

    /**
     * A null translation is stored as "", which leaves the joined text unchanged but still
     * increases the list size.
     */
    private fun addTxtInfo(info: LcTxtInfo) {
        logInfo("addTxtInfo:" + captionTexts.size + ":" + info.translateText, LOG_TAG)

        captionTexts.add(info.translateText ?: "")
    }

    /**
     * All text updates are posted through this scope, so reads and writes of captionTexts and
     * lastInterimText run on the main dispatcher.
     */
    private val debounceScope = DebounceCoroutineScope()

    /**
     * Sets the running flag before attaching the view so that text arriving right after this block
     * is accepted.
     */
    fun showStart(context: Context) {
        debounceScope.main {
            serviceRunning = true
            attachViewToWindow(context)
            LiveCaptionSdk.instance.isShowFloatWindow = true
        }

    }

    /**
     * The stale check runs on the caller's thread before posting, but the running check runs
     * inside the posted block. A final line replaces the interim text, so lastInterimText is
     * cleared before the line is appended.
     */
    fun showTxt(context: Context, s: LcTxtInfo, tag: String) {
        if (outOfDateTaskIds.contains(taskId)) {
            logInfo("showTxt 过时的taskId 直接丢弃", LOG_TAG)
            return
        }
        debounceScope.main {
            if (!serviceRunning) {
                logWarn("服务未启动", LOG_TAG)
                return@main
            }
            attachViewToWindow(context)
            lastInterimText = null
            logInfo("showTxt clearLast 准备操作map 【$tag】 + onShowTxt", LOG_TAG)
            addTxtInfo(s)
            onShowTxt()
        }

    }

    /**
     * Both checks run before posting. Inside the block, the incoming id becomes the current task
     * id. Example: after reset has marked "t1", interim text for "t1" is dropped, while text for
     * "t2" is shown and sets taskId to "t2", which lets later final lines through.
     */
    fun showTxtInterimResults(context: Context, taskId: String?, interimTranResults: String?, tag: String) {


        if (outOfDateTaskIds.contains(taskId)) {
            logInfo("showTxtInterimResults 过时的taskId 直接丢弃", LOG_TAG)
            return
        }
        if (!serviceRunning) {
            logWarn("服务未启动", LOG_TAG)
            return
        }
        debounceScope.main {
            attachViewToWindow(context)

            logInfo("showTxtInterimResults【$tag】 准备handler post value:$taskId -> $interimTranResults", LOG_TAG)
            lastInterimText = interimTranResults
            this@LiveCaptionFloatHelper.taskId = taskId

            onShowTxt()
        }

    }

    fun stopRecognizing() = runCatching {
        recognizing = false
        titleBarDelegate.stopVoiceAnim()
        floatDelegate.stopVoiceAnim()
        LiveCaptionSdk.instance.impl?.getCallback()?.onRecognizeVoiceChange(false)
    }


    /**
     * Called on every text update, and only the first call builds the view. The title bar view is
     * attached together with the root view.
     */
    private fun attachViewToWindow(context: Context) {
        val view: View? = getOrCreateView(context)
        if (view == null) {
            return
        }
        floatDelegate.addToView(view, titleBarDelegate.titleBarView)
    }

    /**
     * Returns the existing root view when there is one. On first creation it registers the SDK
     * close block, builds the float and title bar views and wires the listeners. It returns null
     * if no root view was produced.
     */
    private fun getOrCreateView(context: Context): View? {
        floatDelegate.rootView?.let {
            return it
        }
        LiveCaptionSdk.instance.closeBlock = { code ->
            dismiss(code)
        }
        floatDelegate.initView(context, captionConfig)
        titleBarDelegate.create(context, captionConfig, language)
        initView(floatDelegate.rootView)
        return floatDelegate.rootView
    }

    // 当前正在识别的taskId
    private var taskId: String? = null

    // 过期的taskId
    private var outOfDateTaskIds: CopyOnWriteArrayList<String?> = CopyOnWriteArrayList()

    // 最新的interim结果
    private var lastInterimText: String? = null

    // 已添加的字幕文本
    private val captionTexts = LinkedList<String>()


    @JvmOverloads
    fun dismiss(code: String? = null) {
        logInfo("dismiss",LOG_TAG)
        recognizing = false

        lastInterimText = null
        captionTexts.clear()
        LiveCaptionSdk.instance.saveCaptionPermission(null)
        endShow(reason = code)
    }

    /**
     * Lines are joined with no separator, so any spacing must already be part of each stored line.
     */
    private fun getJoinedCaptionText(): String {
        return StringBuilder().apply {
            captionTexts.forEach { text ->
                append(text)
            }
        }.toString()
    }


    /**
     * Must run before the view is first created, because getOrCreateView reads captionConfig and
     * language only at that point.
     */
    fun initData(context: Context, config: CaptionConfig?) {
        captionConfig = config
        language.initialize(context)
        titleBarDelegate.updateCurrentLanguage(language)

        Log.i(SDK_LOG_TAG, "initData:" + config?.scene)
    }

    /**
     * The listeners capture view only to use its context in later SDK and dialog calls.
     */
    private fun initView(view: View?) {
        if (view == null){
            return
        }

        // A null language becomes "". The title bar is refreshed on the main thread before the SDK
        // update runs on IO.
        changeLangDelegate.setOnLanguageSelectedListener { source, target ->
            MainScope().launchSafe(Dispatchers.Main) {
                language.setSourceLanguage(source.orEmpty())
                language.setTargetLanguage(target.orEmpty())
                titleBarDelegate.updateCurrentLanguage(language)

                val sourceLanguage=language.getSourceLanguage()
                val targetLanguage=language.getTargetLanguage()

                withContext(Dispatchers.IO){
                    LiveCaptionSdk.instance.updateLanguage(view.context, sourceLanguage, targetLanguage)
                }
            }
        }

        // When the selection is confirmed in scene 0, the current pair is sent to the SDK again.
        // In every case the window is made visible again and scrolled to the last line.
        changeLangDelegate.setOnSelectionFinished{
            if (it) {
                if (captionConfig?.scene == 0) {
                    MainScope().launchSafe(Dispatchers.Main) {

                        val sourceLanguage=language.getSourceLanguage()
                        val targetLanguage=language.getTargetLanguage()


                        withContext(Dispatchers.IO) {
                            LiveCaptionSdk.instance.updateLanguage(
                                view.context,
                                sourceLanguage,
                                targetLanguage
                            ) }
                    }
                }

            }
            floatDelegate.rootView?.visibility = View.VISIBLE
            floatDelegate.scrollToBottom()

        }

        // Scenes 1 and 2 pause the caption for 60 seconds, which is passed as 60000 ms. Any other
        // scene, including a null config, closes the window.
        titleBarDelegate.onCancelClick = {
            if (captionConfig?.scene == 1
                || captionConfig?.scene == 2
            ) {
                logInfo("onCLoseClick",LOG_TAG)
                LiveCaptionSdk.instance.pauseLiveCaption(
                    view.context,
                    60.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                )

            } else {
                dismiss()
            }


        }
        // The float window stays hidden while the config window is open, and onConfigWindowDismiss
        // makes it visible again.
        titleBarDelegate.onConfigClick = {
            floatDelegate.startHideTitleBarCountdown()
            floatDelegate.rootView?.visibility = View.GONE
            configWindowDelegate.show(view.context)
        }

        // true opens the dialog on the source side (isShowFrom true) and false opens it on the
        // target side. null makes the window visible again and restarts the title bar hide
        // countdown.
        titleBarDelegate.onLanguageSelected = {
            if (it == true) {
                floatDelegate.rootView?.visibility = View.GONE
                MainScope().launchSafe(Dispatchers.Main) {

                    val sourceLanguage=language.getSourceLanguage()
                    val targetLanguage=language.getTargetLanguage()


                    withContext(Dispatchers.IO) {

                        changeLangDelegate.show(
                            context = view.context,
                            from = sourceLanguage,
                            to = targetLanguage,
                            isShowFrom = true,
                            mode =
                            captionConfig?.scene
                        )
                    }
                }

            } else if (it == false) {
                floatDelegate.rootView?.visibility = View.GONE
                MainScope().launchSafe(Dispatchers.Main) {

                    val sourceLanguage=language.getSourceLanguage()
                    val targetLanguage=language.getTargetLanguage()


                    withContext(Dispatchers.IO) {


                        changeLangDelegate.show(
                            context = view.context,
                            from = sourceLanguage,
                            to = targetLanguage,
                            isShowFrom = false,
                            mode =
                            captionConfig?.scene
                        )
                    }
                }

            } else {
                floatDelegate.startHideTitleBarCountdown()
                floatDelegate.rootView?.visibility = View.VISIBLE
            }

        }

        titleBarDelegate.updateCurrentLanguage(language)


    }


    /**
     * Makes the window visible again. In scene 0 it also applies the saved config to the title bar
     * and float window.
     */
    private fun onConfigWindowDismiss() {
        floatDelegate.rootView?.visibility = View.VISIBLE

        if (captionConfig?.scene == 0) {
            MainScope().launchSafe(Dispatchers.Main) {
                // A new delegate with an empty dismiss callback is used only to read the config,
                // not the shared configWindowDelegate.
                val window = LcConfigWindowDelegate {

                }
                val config = window.getConfig()
                // the windows' views change on the main thread, where this runs
                titleBarDelegate.applyWindowConfig(config)
                floatDelegate.setConfigChanged(config)
            }
        }

    }


    //region 结束


    private fun endShow(reason: String? = null) {

        // Cleared first so that the SDK no longer routes close requests back into dismiss on this
        // helper.
        LiveCaptionSdk.instance.closeBlock = null

        // The two try blocks are separate, so the view is still removed when closeCaption throws.
        // In that case serviceRunning stays true.
        floatDelegate.rootView?.let { view ->

            try {
                LiveCaptionSdk.instance.impl?.closeCaption(view.context, reason)
                serviceRunning = false

            } catch (e: Exception) {

                e.printStackTrace()
            }
            try {
                view.visibility = View.GONE
                val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.removeView(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // These releases run even when no root view was ever created. The SDK window flag is set
        // to null, not false.
        changeLangDelegate.removeDialogView()
        titleBarDelegate.release()
        floatDelegate.clearText()
        LiveCaptionSdk.instance.isShowFloatWindow = null

        Log.i(SDK_LOG_TAG, "showEnd:")
    }

    /**
     * Forwards the flag unchanged to the float delegate's network-change handler.
     */
    fun setVoiceActive(active: Boolean) {
        floatDelegate.notifyNetChange(active)
    }

    //endregion
}

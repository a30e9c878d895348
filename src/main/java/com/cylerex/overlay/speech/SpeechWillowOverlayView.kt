/*
 * Shows a translation result in an accessibility overlay next to an editable node and writes text
 * into that node. addContentView first places a loading window over the node's bounds and a
 * content window above or below it. showText then fills in the translation and sends the source
 * text through executorAction. If the language picker is open, that write waits in pendingText
 * until the picker detaches. Network changes and setCode replace the content with error text, and
 * updateNode/getNodeLocation move both windows when the node changes. nodeInfo, lastText,
 * lastFailText, the shared rect and the two param objects are state shared across these calls, and
 * removeContentView resets most of it.
 */
package com.cylerex.overlay.speech

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.isVisible
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.inner.overlay.translate.TranslateResultFloatHelper
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.getScreenHeight
import com.cylerex.overlay.view.getScreenWidth
import com.cylerex.overlay.view.logEvent
import com.cylerex.overlay.view.overlay.OverlayImpl
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.asyncLanguages
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import com.lormetia.translate.lib.ext.launchSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.max
import unnamed.AppDimen
import unnamed.ClickDebouncer
import unnamed.DeviceUtils
import unnamed.LanguageSelectListener
import unnamed.LoadingBinding
import unnamed.Logger2
import unnamed.NetworkStateManager as NetworkManager
import unnamed.NetworkStateListener
import unnamed.NotchUtil
import unnamed.OverlayLogger
import unnamed.XLog
import unnamed.ScreenMetrics
import unnamed.SpeechWillowOverlayBinding
import unnamed.StringResources
import unnamed.px

/**
 * Overlay bound to one target node. It receives language-picker callbacks through
 * LanguageSelectListener and connectivity changes through NetworkStateListener.
 */
internal class SpeechWillowOverlayView(context: Context) : OverlayImpl(context),
    LanguageSelectListener, NetworkStateListener {

    private val TAG = "SpeechWillowOverlayView"

    /**
     * Used in the placement test. When status bar + minHeight + arrowSize exceeds the node's top
     * edge, the window is placed below the node.
     */
    private val  statusBarHeight by lazy { NotchUtil.getStatusBarHeight(context) }

    /**
     * Text most recently written into the node. executorAction compares it with the node's live
     * text to spot edits made outside the overlay, and sameText reads it too.
     */
    var lastText: String? = null
        private set

    /**
     * Current language pair. addContentView, updateLanguage and onSelected set it, and the label
     * click handlers use it to preselect the picker.
     */
    private var fromLanguage: String? = null
    private var toLanguage: String? = null
    /**
     * Target node. Every reader calls refresh() before using its text or bounds.
     */
    private var nodeInfo: AccessibilityNodeInfo? = null

    /**
     * Text whose write failed because the node looked stale. updateNode retries it once a new node
     * arrives.
     */
    private var lastFailText: String? = null
    /**
     * Widens the content window once. It is created in addContentView, started when the language
     * row is hidden, and sets itself to null on end or cancel.
     */
    private var animator: ValueAnimator? = null

    /**
     * Time of the last successful ACTION_SET_TEXT write.
     */
    var lastTime :Long? = null

    /**
     * Last code that setCode recorded. Null means no code has been recorded since the view was
     * last removed.
     */
    private var errorCode:Int? = null

    /**
     * Serves both as the content window's height and as a term in the above/below placement test.
     */
    private val minHeight by lazy { context.resources.getDimensionPixelOffset(AppDimen.dp55) }

    private val contentWidth by lazy { context.resources.getDimensionPixelOffset(AppDimen.dp246) }

    private val arrowSize by lazy { 17f.px().toInt() }

    private val verticalGap by lazy { 5f.px().toInt() }

    /**
     * One bounds buffer shared by addContentView and getNodeLocation. The coroutine in
     * getNodeLocation reads it later on the main thread.
     */
    private val rect by lazy { Rect(0, 0, 0, 0) }

    private val minWidth by lazy { context.resources.getDimensionPixelOffset(AppDimen.dp50) }

    /**
     * Layout of the content window. x stays 0, y comes from the placement rule, and width is
     * driven by the animator.
     */
    private val contentParams by lazy {
        overlayParams().apply {
            gravity = Gravity.START or Gravity.TOP
            width = contentWidth
            height = minHeight
            format = PixelFormat.TRANSLUCENT
        }
    }

    /**
     * Layout of the loading window. It is one instance that showLoadingView mutates on every call.
     */
    private val windowParams by lazy {
        overlayParams().apply {
            gravity = Gravity.START or Gravity.TOP
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            format = PixelFormat.TRANSLUCENT
        }
    }

    /**
     * Single-select language picker. Its detach callback runs executePendingText, so a write held
     * back while the picker was open happens after it closes.
     */
    private val  floatHelper by lazy {
        TranslateResultFloatHelper(false).apply {
            setSingleSelectMode(true)
            setSelectListener(this@SpeechWillowOverlayView)
            onDetachedCallback = {
                this@SpeechWillowOverlayView.executePendingText()
            }
        }
    }

    /**
     * Both language labels open the same "from" dialog, preselected with the tapped side's code.
     * isFromSelected records which side was tapped so onSelected can interpret the choice.
     */
    private val contentBinding : SpeechWillowOverlayBinding by lazy {
        SpeechWillowOverlayBinding.inflate(LayoutInflater.from(context)).apply {
            tvSourceLanguage.setOnClickListener {
                isFromSelected = true
                floatHelper.updateSrcLanguageCodeUI(fromLanguage)
                floatHelper.showFromLanguageSelectedDialog(tvSourceLanguage.context)
            }
            tvTargetLanguage.setOnClickListener {
                isFromSelected = false
                floatHelper.updateSrcLanguageCodeUI(toLanguage)
                floatHelper.showFromLanguageSelectedDialog(tvTargetLanguage.context)
            }

            // Writes the translation currently on screen into the node and then closes the overlay
            // session.
            imgConfirm.setOnClickListener {
                context.logEvent("TB_speak_use_click")
                val value = tvContent.text?.toString() ?:""
                executorAction(value)
                SpeechWillowManager.exit()
            }
        }
    }

    /**
     * executorAction sends every write through this scope under scopeKey with a 300 ms debounce,
     * on the IO dispatcher.
     */
    private val debounceScope = DebounceCoroutineScope(Dispatchers.IO)

    /**
     * Tapping the loading overlay dismisses it. ClickDebouncer discards rapid repeat taps.
     */
    private  val loadingBinding by lazy {
        LoadingBinding.inflate(LayoutInflater.from(context)).apply {
            root.setOnClickListener {
                try {
                    if (ClickDebouncer.shouldDebounce(it)) return@setOnClickListener
                    hideLoadingView()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns the shared instance, not a copy, so the values set in showLoadingView are the ones
     * passed to addView/updateViewLayout.
     */
    private fun loadingWindowParams() = windowParams

    override fun createContentView(): View {
        return contentBinding.root
    }

    /**
     * Covers the node's left/top corner with a loading window at least minWidth wide. For example,
     * a node 60 px wide yields 30 px, which is raised to minWidth. The window is added the first
     * time and only moved afterwards. Under an RTL locale the gravity becomes END.
     */
    private fun showLoadingView(x: Int, y: Int, width: Int, height: Int) {
        Logger2.logv(
            TAG, "showLoadingView xy:$x,$y  wh:$width,$height  $minWidth"
        )
        loadingWindowParams().apply {
            gravity = if (FloatingManager.isRtlLocale()) (Gravity.END or Gravity.TOP) else (Gravity.START or Gravity.TOP)
            this.x = x
            this.y = y
            this.width = max(minWidth, width)
            this.height = height
        }
        loadingBinding.itemLoading.playAnimation()
        if (loadingBinding.root.isAttachedToWindow) {
            windowManager.updateViewLayout(loadingBinding.root, loadingWindowParams())
        } else {
            windowManager.addView(loadingBinding.root, loadingWindowParams())
        }
    }

    /**
     * Does nothing when the window is not attached, so showText and removeContentView can call it
     * without checking first.
     */
    private fun hideLoadingView() {
        if (loadingBinding.root.isAttachedToWindow) {
            loadingBinding.itemLoading.cancelAnimation()
            windowManager.removeView(loadingBinding.root)
        }
    }

    /**
     * 仅浮窗展示时才存储
     */
    private var pendingText: String? = null


    /**
     * Writes content into the node after the debounce. A null node means nothing happens. The
     * first write (lastText null) always goes through. After that, the node's live text is checked
     * against lastText before writing. A failure is stored in lastFailText and a node refresh is
     * requested, so updateNode can retry.
     */
    private fun executorAction(content: String) {
        Logger2.logv(TAG, "executorAction start ")
        debounceScope.debounce(scopeKey, false, 300L) {
            Logger2.logv(TAG, "executorAction block ")
            try {
                val node = nodeInfo
                if (node == null) {
                    Logger2.logv(TAG, "executorAction node == null")
                    return@debounce
                }
                // Refreshing before reading is what lets the checks below see edits made since the
                // previous write.
                node.refresh()
                val text = node.text?.toString()
                val match = XLog.isEmptyEditNode(node)
                Logger2.logv(TAG, "executorAction $match text:${text} content:$content")
                // Both texts are non-empty and the node is not an empty edit field, but they
                // differ, so the field was changed elsewhere and the session ends. Example:
                // lastText "hola", node "hola!" leads to exit, while node "hola" leads to a write.
                if (lastText?.isNotEmpty() == true && text?.isNotEmpty() == true && !match) {
                    if (text != lastText) {
                        Logger2.logv(TAG, "executorAction 文本变化 lastText:${lastText}  text:${text}")
                        SpeechWillowManager.exit()
                        return@debounce
                    }
                }

                // A previous write happened but the node now reads empty, so the node is treated
                // as stale. A refresh is requested instead of writing into it.
                if (lastText?.isNotEmpty() == true && (text?.isNotEmpty() != true)) {
                    Logger2.logv(TAG, "executorAction node 失效刷新1")
                    AccessService.startServiceForRefreshNode2(context)
                    lastFailText = content
                    return@debounce
                }
                // lastText is recorded before performAction, so the next check compares the node
                // against this content.
                lastText = content
                val arguments = Bundle().apply {
                    putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, content)
                }
                node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
                lastTime = System.currentTimeMillis()
                lastFailText = null
                Logger2.logv(TAG, "executorAction block end")
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.logv(TAG, "executorAction node 失效刷新2")
                AccessService.startServiceForRefreshNode2(context)
                lastFailText = content
            }

        }
    }

    /**
     * Refreshes the node and compares its text with lastText. A missing node counts as "". If
     * lastText is still null, the result is therefore false.
     */
    fun checkNodeText(): Boolean {
        nodeInfo?.refresh()
        val text = nodeInfo?.text?.toString() ?: ""
        Logger2.logv(TAG, "checkNodeText ${nodeInfo != null} text:$text lastText:$lastText")
        return sameText(text)
    }

    /**
     * Exact string equality. A null lastText never matches.
     */
    fun sameText(text:String):Boolean{
        val res = lastText == text
        Logger2.logv(TAG, "sameText flag:$res text:${text} lastText:${lastText}")
        return res
    }

    /**
     * Ignores a 0 only while nothing has been recorded yet. Once errorCode holds any value,
     * including 0, every later call passes, records its code and updates the UI unless DeviceUtils
     * marks that code as an auth code. Example: going offline gives 1 and shows the network error,
     * and reconnecting gives 0 and restores the content and confirm button.
     */
    fun setCode(code:Int?){
        Logger2.logv(TAG, "setCode code:$code,${errorCode}")
        if (code == null || code != 0 || errorCode != null) {
            this.errorCode = code
            if (!DeviceUtils.isAuthCode(errorCode) && code != null) {
                GlobalScope.launchSafe(Dispatchers.Main) {
                    // Hiding the language row also starts the widening animation if it is not
                    // already running, the same as in showText.
                    if (contentBinding.languageLayout.isVisible) {
                        contentBinding.languageLayout.isVisible = false
                        if (animator?.isRunning == false) {
                            animator?.start()
                        }
                    }
                    if (code == 0) {
                        contentBinding.tvContent.isVisible = true
                        contentBinding.imgConfirm.isVisible = true
                        contentBinding.tvError.isVisible = false
                    } else {
                        if (code == 1) {
                            showErrorView(context.resources.getString(StringResources.network_error_please_try_again))
                        } else if (code == 4005) {
                            showErrorView(context.resources.getString(StringResources.language_set_error))
                        } else {
                            showErrorView(context.resources.getString(StringResources.something_wrong))
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps in the new node. If a failed write is pending and the new node's text differs from it,
     * the write is retried. Otherwise the windows are only repositioned, with flag false so that a
     * stale node does not trigger another refresh request.
     */
    fun updateNode(nodeInfo: AccessibilityNodeInfo){
        this.nodeInfo = nodeInfo
        val text = nodeInfo.text?.toString() ?:""
        val f = (text != lastFailText && !lastFailText.isNullOrEmpty())
        OverlayLogger.log(TAG, "updateNode f:$f text:$text lastFailText:$lastFailText nodeInfo:$nodeInfo")
        if (f) {
            lastFailText?.let { executorAction(it) }
        } else {
            getNodeLocation(false)
        }
    }

    /**
     * Debounce key shared by all executorAction calls from this view.
     */
    private val scopeKey = 2

    /**
     * Shows the error text in place of the result and the confirm button. setCode(0) and showText
     * reverse this.
     */
    fun showErrorView(content:String){
        contentBinding.tvContent.isVisible = false
        contentBinding.imgConfirm.isVisible = false
        contentBinding.tvError.isVisible = true
        contentBinding.tvError.text = content
    }

    /**
     * Has no effect before addContentView has attached the window. It hides the loading, error and
     * language views and shows the translation. Writing the source into the node is postponed
     * while the picker is open.
     */
    fun showText(source:String,translate:String) {
        if (!contentBinding.root.isAttachedToWindow) {
            Logger2.logv(TAG, "showText isAttachedToWindow translate:$translate source:$source")
            return
        }
        Logger2.logv(TAG, "showText translate:$translate source:$source")
        context.logEvent("TB_speak_translate_success")
        val binding = contentBinding
        hideLoadingView()
        if (binding.tvError.isVisible) binding.tvError.isVisible = false
        if (binding.languageLayout.isVisible) {
            binding.languageLayout.isVisible = false
            if (animator?.isRunning == false) {
                animator?.start()
            }
        }
        if (!binding.imgConfirm.isVisible) binding.imgConfirm.isVisible = true
        if (!binding.tvContent.isVisible) binding.tvContent.isVisible = true
        binding.tvContent.text = translate
        if (isResultShowing()) {
            Logger2.logv(TAG, "executorAction showLanguageTextTemp 暂存")
            pendingText = source
        } else {
            pendingText = null
            executorAction(source)
        }

    }

    /**
     * flag decides whether a stale or failing node requests a refresh from AccessService.
     * updateNode passes false.
     */
    fun getNodeLocation(flag:Boolean = true) {
        try {
            if (!contentView.isAttachedToWindow) {
                Logger2.logv(TAG, "getNodeLocation isAttachedToWindow = false")
                return
            }
            val node = nodeInfo
            if (node == null) {
                Logger2.logv(TAG, "getNodeLocation node == null")
                return
            }
            Logger2.logv(TAG, "getNodeLocation start flag:${flag}")
            node.refresh()
            node.getBoundsInScreen(rect)
            val mh = getScreenHeight(context)
            val mW = getScreenWidth(context)
            // Both orientations are tested. On a 1080x2400 screen, node bounds of 1080x2400 or
            // 2400x1080 both count as full-screen.
            val currentRectW = rect.width()
            val currentRectH = rect.height()
            Logger2.logv(
                TAG, "getNodeLocation mRect:$rect wh:$mh->$mW"
            )
            // A node covering the whole screen is treated as stale
            if (currentRectW >= mh && currentRectH >= mW || currentRectW >= mW && currentRectH >= mh) {
                Logger2.logv(TAG, "getNodeLocation node 失效刷新1 flag:${flag}")
                if (flag) {
                    AccessService.startServiceForRefreshNode2(context)
                }
                return
            }
            // Window updates run on the main thread. The loading window moves only if it is
            // already showing.
            GlobalScope.launch(Dispatchers.Main) {
                Logger2.logv(TAG, "getNodeLocation start 判断更新位置")
                updateContentY(rect.top, rect.bottom)
                if (loadingBinding.root.isAttachedToWindow) {
                    showLoadingView(
                        rect.left, rect.top, rect.width() / 2, rect.height()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (flag) {
                AccessService.startServiceForRefreshNode2(context)
            }
        }
    }

    /**
     * Places the content window above the node when it fits and below it otherwise. For example,
     * with status bar 80, minHeight 150 and arrow 45 the threshold is 275: a node top of 200 puts
     * it at bottom+gap, and a top of 900 gives y = 900−150−45 = 705. The layout is updated only
     * when y changes.
     */
    private fun updateContentY(anchorTop: Int, anchorBottom: Int) {
        try {
            if (!contentView.isAttachedToWindow) {
                return
            }
            val newY = if (statusBarHeight + minHeight + arrowSize > anchorTop) {
                anchorBottom + verticalGap
            } else {
                anchorTop - minHeight - arrowSize
            }

            if (newY != contentParams.y) {
                Logger2.logv(TAG, "updateContentView y:${newY},${contentParams.y}")
                contentParams.apply {
                    gravity = if (FloatingManager.isRtlLocale()) (Gravity.END or Gravity.TOP) else (Gravity.START or Gravity.TOP)
                    y = newY
                }
                windowManager.updateViewLayout(contentView, contentParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the pair and the labels only. It does not call asyncLanguages the way onSelected does.
     */
    fun updateLanguage(from: String, to: String) {
        fromLanguage = from
        toLanguage = to
        val fromName = context.resources.languageDisplayNameForLiveCaption(from)
        val toName = context.resources.languageDisplayNameForLiveCaption(to)
        contentBinding.tvSourceLanguage.text = fromName
        contentBinding.tvTargetLanguage.text = toName
    }


    /**
     * Maps connectivity to setCode: 0 when available, 1 when lost.
     */
    override fun onNetChange(isNetAvailable: Boolean) {
        Logger2.logv(TAG, "onNetChange isNetAvailable:$isNetAvailable")
        if (isNetAvailable) {
            setCode(0)
        } else {
            setCode(1)
        }
    }

    override fun onAirplaneModeChange(enabled: Boolean) {
        Logger2.logv(TAG, "getNodeLocation mRect:${rect}")
    }


    override fun toHiTranslate(
        context: Context, fromLanguageCode: String?, toLanguageCode: String?
    ) {
    }

    /**
     * Set by the label click handlers before the picker opens.
     */
    private var isFromSelected: Boolean = true

    /**
     * Only fromLanguageCode is used, because both labels open the "from" dialog. When the source
     * was tapped, the choice becomes the source and the target is the second dictionary tab, or
     * the first tab if they are equal. The target side mirrors this. Example: tabs en/es, source
     * tapped, es picked gives es→en.
     */
    override fun onSelected(fromLanguageCode: String, toLanguageCode: String) {
        Logger2.logv(
            TAG, "onSelected fromLanguageCode:$fromLanguageCode" + " toLanguageCode:$toLanguageCode"
        )
        GlobalScope.launch {
            val context = context
            var fromLanTabName = ""
            var toLanTabName = ""
            if (isFromSelected) {
                val lanTab2 = getDictionarySecondLanTab(context)
                if (fromLanguageCode != lanTab2) {
                    fromLanTabName = fromLanguageCode
                    toLanTabName = lanTab2
                } else {
                    fromLanTabName = fromLanguageCode
                    toLanTabName = getDictionaryFirstLanTab(context)
                }
            } else {
                val lanTab1 = getDictionaryFirstLanTab(context)
                if (fromLanguageCode != lanTab1) {
                    fromLanTabName = lanTab1
                    toLanTabName = fromLanguageCode
                } else {
                    fromLanTabName = getDictionarySecondLanTab(context)
                    toLanTabName = fromLanguageCode
                }
            }
            fromLanguage = fromLanTabName
            toLanguage = toLanTabName
            // Labels are updated on the main thread, while the pair is stored and passed to
            // asyncLanguages from the background coroutine.
            GlobalScope.launch(Dispatchers.Main) {
                contentBinding.tvSourceLanguage.text = context.resources.languageDisplayNameForLiveCaption(fromLanTabName)
                contentBinding.tvTargetLanguage.text = context.resources.languageDisplayNameForLiveCaption(toLanTabName)
            }
            asyncLanguages(context, fromLanTabName, toLanTabName)
        }
    }

    override fun onSelectedTo(toLanguageCode: String) {

    }

    /**
     * Unregisters the network listener, removes both windows and clears the per-session fields so
     * the next addContentView starts fresh. pendingText, nodeInfo and the language pair are kept.
     */
    override fun removeContentView() {
        super.removeContentView()
        NetworkManager.instance.removeListener(this)
        if (contentView.isAttachedToWindow) {
            windowManager.removeView(contentView)
        }
        hideLoadingView()
        animator?.cancel()
        animator = null
        lastTime = null
        errorCode = null
        lastText = null
        lastFailText = null

    }

    /**
     * Starts a session. It loads the dictionary tabs as the pair, stores the node, shows loading
     * over its bounds and places the content window using the same rule as updateContentY. The
     * animator is created only when the window is first added, and it is not started here.
     * Exceptions are printed, so a failure can leave a partly set up session.
     */
    suspend fun addContentView(
        x: Int, y: Int, info: AccessibilityNodeInfo
    ) {
       try {
           NetworkManager.instance.addListener(this)
           val nativeTab1 = getDictionaryFirstLanTab(context)
           val nativeTab2 = getDictionarySecondLanTab(context)
           fromLanguage = nativeTab1
           toLanguage = nativeTab2
           nodeInfo =info
           info.getBoundsInScreen(rect)
           Logger2.logv(
               TAG, "addContentView language:$nativeTab1->$nativeTab2" + " mRect:$rect" + " $minHeight" + " $info"
           )
           showLoadingView(rect.left, rect.top, rect.width() / 2, rect.height())
           contentParams.apply {
               gravity = if (FloatingManager.isRtlLocale()) (Gravity.END or Gravity.TOP) else (Gravity.START or Gravity.TOP)
               this.x = 0
                   if (statusBarHeight + minHeight + arrowSize > rect.top) {
                       this.y = rect.bottom + verticalGap
                   } else {
                       this.y = rect.top - minHeight - arrowSize
                   }

           }
           contentBinding.tvSourceLanguage.text = context.resources.languageDisplayNameForLiveCaption(nativeTab1)
           contentBinding.tvTargetLanguage.text = context.resources.languageDisplayNameForLiveCaption(nativeTab2)
           if (contentView.isAttachedToWindow) {
               windowManager.updateViewLayout(contentView, contentParams)
           } else {
               // Widens from contentWidth to the display width over 300 ms. The window is resized
               // only while attached.
               animator = ValueAnimator.ofInt(contentWidth, ScreenMetrics.getDisplayWidth(context)).apply {
                   duration = 300// 动画持续时间
                   addUpdateListener { animation ->
                       val animatedValue = animation.animatedValue as Int
                       if(contentBinding.root.isAttachedToWindow) {
                           contentParams.width = animatedValue
                           windowManager.updateViewLayout(contentBinding.root, contentParams)
                       }
                   }
                   addListener(object : Animator.AnimatorListener {
                       override fun onAnimationCancel(animator: Animator) {
                           this@SpeechWillowOverlayView.animator = null
                       }

                       override fun onAnimationEnd(animator: Animator) {
                           this@SpeechWillowOverlayView.animator = null
                       }

                       override fun onAnimationRepeat(animator: Animator) {

                       }

                       override fun onAnimationStart(animator: Animator) {
                       }

                   })
               }
               // Added with the height fixed at minHeight and the width at contentWidth until the
               // animator runs.
               windowManager.addView(contentView, contentParams)
           }
       }catch (e:Exception){
           e.printStackTrace()
       }

    }

    /**
     * True while floatHelper's language view is showing. showText uses it to choose between
     * writing now and deferring to pendingText.
     */
    fun isResultShowing(): Boolean {
        return floatHelper.isShowLanguageView()
    }

    /**
     * The result compares the argument only with SpeechWillowManager.currentPackageName. The
     * node's package is only logged.
     */
    fun isSamePackage(packageName:String): Boolean {
        val samePackageName = nodeInfo?.packageName?.toString()
        val packageName1 = SpeechWillowManager.currentPackageName
        Logger2.logv(TAG, "samePackageName name:${packageName},${samePackageName},${packageName1} $nodeInfo")
        return packageName == packageName1
    }

    /**
     * Writes pendingText if it has any, then clears it. Returns true only when a write was
     * dispatched.
     */
    fun executePendingText(): Boolean {
        if (!pendingText.isNullOrEmpty()) {
            Logger2.logv(TAG, "executorAction showLanguageTextTemp 执行")
            pendingText?.let {
               executorAction(it)
            }
            pendingText = null
            return true
        }
        return false
    }
}

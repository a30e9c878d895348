package com.cylerex.overlay.view

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylerex.livecaption.inner.service.CaptionConfig
import com.cylerex.livecaption.inner.service.LcLanguage
import com.cylerex.livecaption.open.LiveCaptionSdk
import com.cylerex.overlay.tools.hasOverlayPermission
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import com.cylerex.overlay.speech.SpeechWillowManager
import com.cylerex.overlay.speech.SpeechWillowPermissionActivity
import com.cylerex.overlay.view.manager.FloatingBoxManager
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.inner.media.projection.MediaProjectionService
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dashboard.IntelligenceAgentActivity
import com.lormetia.translate.ui.grammar.bean.GrammarNew
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.getSubscriptionSecret
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Locale
import com.cylerex.overlay.view.tip.FloatingOverlayTranslateTip
import com.cylerex.overlay.view.menu.FloatingMenu
import com.lormetia.lib.base.eventBus.FloatOverlayFindLocationStateEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.EventBus2
import unnamed.FloatingMachine.FloatingState
import unnamed.ModeListener
import unnamed.FloatingBinding
import unnamed.FloatingMachine
import unnamed.MessageSender
import unnamed.Logger2

/**
 * The floating ball: owns its window (the [FloatingContainer] of layout_floating), where it
 * stands on screen and the state machine that drives it.
 */
object FloatingManager {
    private const val TAG = "Overlay_FloatingManager"
    private const val KEY_END_X = "floating_end_x"
    private const val KEY_END_Y = "floating_end_y"

    val instance: FloatingManager get() = this

    lateinit var mApplication: Application

    val application: Application get() = mApplication

    @get:JvmName("appValue")
    val app: Application get() = mApplication

    fun getApp(): Application = mApplication

    fun isInitialized(): Boolean = this::mApplication.isInitialized

    /** Apps whose pages the ball treats specially (video apps), set at start-up. */
    var packageNames: List<String> = emptyList()

    var binding: FloatingBinding? = null

    @get:JvmName("floatingContainerValue")
    var floatingContainer: FloatingContainer? = null
        private set

    @get:JvmName("floatingHandleViewValue")
    val floatingHandleView: ImageView? get() = binding?.floatingHandle

    val searchIconView: ImageView? get() = binding?.floatingSearch

    val wifiIconView: ImageView? get() = binding?.floatingWifi

    /** The box translation (draw a frame on the screen), made when the ball first enters it. */
    var boxManager: FloatingBoxManager? = null

    /** The grammar (writing) mode of the ball. */
    fun isGrammarMode(): Boolean = FloatOverlayModeUtils.isWritingMode()

    private var floatingViewAdded = false

    private val scope: CoroutineScope by lazy { MainScope() }

    fun getScopeStatic(): CoroutineScope = scope

    val windowManager: WindowManager
        get() = mApplication.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    suspend fun initFloatingManager(app: Application) {
        mApplication = app
        OverlayTranslateFace.listener = OverlayModuleCallback()
        LiveCaptionSdk.instance.init(app.getSubscriptionKey(), app.getSubscriptionSecret(), CaptionCallback())
        LocalBroadcastManager.getInstance(app).registerReceiver(localReceiver, IntentFilter().apply {
            addAction("ACTION_MENU_CLICK_VOICE")
            addAction("ACTION_MENU_CLICK_AGENT")
        })
        Logger2.log(TAG, "initFloatingManager")
    }

    /** The menu's voice entry hands the focused edit field to floating voice; its agent entry opens the agent, as the tools tab does. */
    private val localReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ACTION_MENU_CLICK_VOICE" -> {
                    SpeechWillowManager.updateNode(AccessService.focusedEditNode)
                    SpeechWillowPermissionActivity.start(context, SpeechWillowPermissionActivity.FROM_SPEECH_WILLOW)
                }
                "ACTION_MENU_CLICK_AGENT" -> IntelligenceAgentActivity.start(context)
            }
        }
    }

    fun getFloatingContainer(): FloatingContainer? = floatingContainer

    fun getFloatingState() = FloatingMachine.getCurrentState()

    fun createFloatingView(application: Application): FloatingBinding =
        FloatingBinding.inflate(LayoutInflater.from(application))

    fun isFloatingViewAdded(): Boolean = floatingViewAdded

    /** Shows the ball where it was left, made with its menu the first time; without the overlay permission nothing is shown. */
    fun openFloating() {
        if (!isInitialized() || floatingViewAdded || !mApplication.hasOverlayPermission()) return
        if (binding != null) return addFloatingView()
        scope.launch {
            if (binding == null) suspendInitFloatingUI(mApplication)
            addFloatingView()
        }
    }

    fun addFloatingView() {
        if (floatingViewAdded) return
        val container = floatingContainer ?: createFloatingView(mApplication).let {
            binding = it
            it.root.also { root -> floatingContainer = root }
        }
        val params = createFloatingLayoutParams().apply {
            x = HiSPUtil.getInt(KEY_END_X, 0)
            y = HiSPUtil.getInt(KEY_END_Y, getScreenHeight(mApplication) / 3)
        }
        floatPosition.startX = params.x
        floatPosition.startY = params.y
        floatPosition.endX = params.x
        floatPosition.endY = params.y
        try {
            windowManager.addView(container, params)
            floatingViewAdded = true
            // The ball's state machine starts with its first window, hidden, and the ball lights up; the ball hears the
            // machine from then on, not only once its window is attached (the light entry would be lost before that).
            MessageSender.register(container)
            FloatingMachine.start()
            FloatingMachine.sendMessage(110)
        } catch (e: Exception) {
            Logger2.e(TAG, "addFloatingView", e)
        }
        Logger2.log(TAG, "floating lifecycle addFloatingView added:$floatingViewAdded")
    }

    /** Takes the ball off the screen: its state machine goes invisible (code 170) until the ball is opened again; a light (110) still queued, as stopWithDelay's, is dropped. */
    fun hideFloating() {
        FloatingMachine.removeMessage(110)
        FloatingMachine.sendMessage(170)
        removeFloatingViewStatic()
    }

    fun removeFloatingViewStatic() {
        val container = floatingContainer ?: return
        if (!floatingViewAdded) return
        try {
            windowManager.removeViewImmediate(container)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        floatingViewAdded = false
        Logger2.log(TAG, "floating lifecycle removeFloatingView")
    }

    /** Fits the ball's window to what it shows now, after a part of it was shown or hidden. */
    fun resizeFloatingView() {
        val container = floatingContainer ?: return
        val params = container.layoutParams as? WindowManager.LayoutParams ?: return
        if (!floatingViewAdded) return
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowManager.updateViewLayout(container, params)
    }

    /** Puts the ball's window above windows that were added after it. */
    fun bringFloatingToFront() {
        if (!floatingViewAdded) return
        removeFloatingViewStatic()
        addFloatingView()
    }

    /** Ends the captions: where their window shows, its close (which stops the service too), else the service's stop. */
    fun stopLiveCaption(forceClose: Boolean) {
        if (!isInitialized()) return
        val sdk = LiveCaptionSdk.instance
        sdk.stopLiveCaption(mApplication, forceClose || sdk.closeBlock != null)
    }
    /** The ball's last stored place on screen, as the menu and capsule lay themselves out from it. */
    data class FloatPosition(val endX: Float, val endY: Float)

    fun getFloatPosition(): FloatPosition = FloatPosition(
        HiSPUtil.getInt(KEY_END_X, 0).toFloat(),
        HiSPUtil.getInt(KEY_END_Y, getScreenHeight(mApplication) / 3).toFloat()
    )

    /** Where the ball's window stands now: start is where the current move began, end where it is. */
    @JvmField
    val floatPosition = PointBean()

    /** The ball's stored place, as saveFloatPositionCoordinates wrote it. */
    fun readFloatPosition(): PointBean = PointBean(
        endX = HiSPUtil.getInt(KEY_END_X, 0),
        endY = HiSPUtil.getInt(KEY_END_Y, getScreenHeight(mApplication) / 3)
    )

    /** Records the move from (startX, startY) and puts the ball's window at (endX, endY). */
    fun moveFloatingView(startX: Int, startY: Int, endX: Int, endY: Int) {
        floatPosition.startX = startX
        floatPosition.startY = startY
        floatPosition.endX = endX
        floatPosition.endY = endY
        val container = floatingContainer ?: return
        val params = container.layoutParams as? WindowManager.LayoutParams ?: return
        if (!floatingViewAdded) return
        params.x = endX
        params.y = endY
        windowManager.updateViewLayout(container, params)
    }

    fun getMeasuredWidth(): Int = floatingContainer?.measuredWidth ?: 0

    fun getMeasuredHeight(): Int = floatingContainer?.measuredHeight ?: 0

    /** Sends the corrected text of the grammar screen to the writing assistant, which puts it in the edited field. */
    fun sendGrammarReplaceMessage(text: String) {
        val container = floatingContainer ?: return
        scope.launch { container.replayGrammarCorrection(text) }
    }

    fun isGrammarVisible(): Boolean = binding?.grammarLayout?.visibility == View.VISIBLE

    /** The ball's grammar card: how many mistakes the writing assistant found, and [text]. */
    fun showGrammarView(type: Int, status: Int, source: String, text: String, result: GrammarNew?) {
        Logger2.log(TAG, "showGrammarView type:$type status:$status")
        scope.launch {
            binding?.apply {
                tvErrorCount.text = (result?.questions?.size ?: 0).toString()
                tvGrammar.text = text
                grammarLayout.visibility = View.VISIBLE
            }
            resizeFloatingView()
        }
    }

    /** The grammar card with the assistant's rewrite of [source], when it lists no single mistakes. */
    fun showCorrectionView(status: Int, source: String, result: GrammarNew?) {
        showGrammarView(1, status, source, result?.corrected ?: source, result)
    }

    fun hideGrammarView() {
        scope.launch {
            binding?.grammarLayout?.visibility = View.GONE
            resizeFloatingView()
        }
    }

    /** Whether the ball is in the box (draw a frame to translate) state. */
    fun isBoxState(): Boolean = FloatingMachine.getCurrentState() == FloatingMachine.FloatingState.BoxState

    /** Shows the box translation's target language on the ball's box card. */
    fun updateTvBoxLanguage(languageCode: String) {
        val locale = Locale.forLanguageTag(languageCode)
        binding?.includeBoxLayout?.tvBoxLanguage?.text = locale.getDisplayName(locale)
    }

    /** 0 idle, 1 transcribing, 2 face to face: set by the screens that use the microphone. */
    private var menuState = 0

    fun setMenuState(state: Int) {
        menuState = state
        Logger2.log(TAG, "setMenuState $state")
    }

    /** The style chosen in the app's mode chooser; the ball shows it from its next image on. */
    fun updateStyle(style: String) {
        if (!isInitialized()) return
        FloatOverlayModeUtils.saveTranslationStyle(mApplication, style)
    }

    /** Pauses the live caption for a minute (Home or Recents pressed while it runs), as its own close button does. */
    fun pauseLiveCaption() {
        if (!isInitialized()) return
        LiveCaptionSdk.instance.pauseLiveCaption(mApplication, 60_000L)
    }

    /** Puts text in the edited field the accessibility service found. */
    fun executeTextReplace(node: AccessibilityNodeInfo, text: String): Boolean {
        val arguments = Bundle().apply {
            putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text)
        }
        return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
    }

    /** A mode picked on the ball's menu or a dashboard shortcut. */
    fun changeMode(mode: String) {
        Logger2.log(TAG, "changeMode $mode")
        updateStyle(mode)
    }

    /** Leaves the menu for the light state (the menu's exit code hides it). */
    fun dismissMenu() {
        FloatingMachine.sendMessage(110)
    }

    /** A state code from outside (the app's callback) goes to the state machine. */
    fun updateState(state: Int) {
        FloatingMachine.sendMessage(state)
    }

    /** Whole-page translation: the highlight state (code 160), which translates the page under the ball. */
    fun sendMessageEnterPage() {
        FloatingMachine.sendMessage(160)
    }

    /** Ends the screen capture of the look-up mode. */
    fun stopRecording() {
        if (!isInitialized()) return
        mApplication.stopService(Intent(mApplication, MediaProjectionService::class.java))
    }

    /** The tip bubble beside the ball, as the dashboard's try-out shows it. */
    fun showFloatingTip(durationMillis: Long, from: Int) {
        if (!isInitialized()) return
        Logger2.log(TAG, "showFloatingTip from:$from duration:$durationMillis")
        scope.launch { FloatingOverlayTranslateTip.show(mApplication) }
    }

    /** Back to the light state (code 110), as after a finished job. */
    fun sendMessageLight() {
        FloatingMachine.sendMessage(110)
    }

    /** Lights the ball again (code 110), so a changed style or on-screen time shows at once. */
    fun refresh() {
        FloatingMachine.sendMessage(110)
    }

    /** The icon the ball shows while it works, after the style screen changed it. */
    fun updateLiveCaptionIcon(style: Int) {
        searchIconView?.setImageResource(FloatOverlayStyleUtils.getDetectDrawableId(style))
    }

    /** The ball's border in the colour the style screen chose, at the stored opacity. */
    fun updateHandleDrawableByColorType(style: Int) {
        if (!isInitialized()) return
        floatingHandleView?.background =
            FloatOverlayStyleUtils.getStaticBorderDrawable(mApplication, style, FloatOverlayStyleUtils.getOpacity())
    }

    /** The ball at size 1 (small), 2 (default) or 3 (big). */
    fun onFloatingSizeChanged(size: Int) {
        val handle = floatingHandleView ?: return
        val viewSize = FloatOverlayStyleUtils.getFloatingViewSize(size)
        handle.layoutParams?.apply {
            width = viewSize
            height = viewSize
        }
        handle.requestLayout()
        resizeFloatingView()
    }

    /** The border's opacity, a percentage. */
    fun updateHandleAlpha(opacity: Int) {
        floatingHandleView?.background?.alpha = FloatOverlayStyleUtils.toAlpha(opacity)
    }

    /** Moves the pending dimming of the ball (code 120) to [timeout] from now. */
    fun scheduleStateReset(timeout: Long) {
        FloatingMachine.removeMessage(120)
        FloatingMachine.sendMessage(120, timeout)
    }

    /** Shows or hides the ball's window without taking it off the screen (the voice overlay hides it). */
    fun setFloatingVisible(visible: Boolean) {
        floatingContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Lights the ball (code 110); a positive [delay] dims it (code 120) that long from now. */
    fun openFloatingDelay(delay: Long = 0L) {
        FloatingMachine.sendMessage(110)
        if (delay > 0) scheduleStateReset(delay)
    }

    /** Into the box translation state (code 300), when the screen capture already runs. */
    fun sendMessageGrammarWrong() {
        FloatingMachine.sendMessage(300)
    }

    /** Into the live caption state (code 190). */
    fun sendMessageEnterCaption() {
        FloatingMachine.sendMessage(190)
    }

    fun isNetAvailable(): Boolean = isInitialized() && mApplication.isNetworkAvailable()

    fun isRtlLocale(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /** The ball's layout direction, after the language changed. */
    fun updateOrientation(orientation: Int) {
        floatingContainer?.layoutDirection = orientation
    }

    /** Hides what the ball shows beside itself: page translation, grammar and box results. */
    fun hideFloatContentView() {
        binding?.apply {
            pageTranslateLayout.visibility = View.GONE
            grammarLayout.visibility = View.GONE
            includeBoxLayout.boxLayout.visibility = View.GONE
        }
    }

    /** The transcription card on the ball, while transcription runs in the background. */
    private var transcribeState = false

    fun isTranscribeState(): Boolean = transcribeState

    fun isTranscribeShowing(): Boolean = binding?.audioLayout?.visibility == View.VISIBLE

    fun enterTranscribe(visible: Boolean) {
        transcribeState = true
        binding?.audioLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun exitTranscribe() {
        transcribeState = false
        binding?.apply {
            audioLayout.visibility = View.GONE
            audioLottie.cancelAnimation()
        }
        sendMessageLight()
    }

    fun showTranscribe() {
        if (transcribeState) binding?.audioLayout?.visibility = View.VISIBLE
    }

    fun hideTranscribe() {
        binding?.audioLayout?.visibility = View.GONE
    }

    /** 2 records (the wave plays), 1 is paused. */
    fun updateTranscribeAudioState(mode: Int) {
        binding?.apply {
            if (mode == 2) {
                audioLottie.playAnimation()
                imgAudioPlay.visibility = View.GONE
            } else {
                audioLottie.pauseAnimation()
                imgAudioPlay.visibility = View.VISIBLE
            }
        }
    }

    /** A tip of the transcription: 0 clears it, another type shows the error mark. */
    fun updateTranscribeError(type: Int) {
        binding?.imgError?.visibility = if (type == 0) View.GONE else View.VISIBLE
    }

    fun updateTranscribeAudioTime(time: String) {
        binding?.tvAudioTime?.text = time
    }

    /** The message the ball passes to the live caption when it stops it itself: its callback ignores it. */
    const val overlayMessageTag = "overlay_floating_manager"

    /** Set by the one who sends the ball to the light or dark state, read once there. */
    private var pendingBoolean: Boolean? = null
    private var pendingDelay: Long? = null
    private var pendingObject: Any? = null

    fun getPendingBoolean(): Boolean? = pendingBoolean
    fun setPendingBoolean(value: Boolean?) { pendingBoolean = value }
    fun getPendingDelay(): Long? = pendingDelay
    fun setPendingDelay(value: Long?) { pendingDelay = value }
    fun getPendingObject(): Any? = pendingObject
    fun setPendingObject(value: Any?) { pendingObject = value }

    fun resetPending() {
        pendingBoolean = null
        pendingDelay = null
        pendingObject = null
    }

    fun sendMessage(what: Int, delay: Long) = FloatingMachine.sendMessage(what, delay)

    fun isIdleState(): Boolean = FloatingMachine.currentState == FloatingState.PoweredState.IdleState

    fun isCaptionState(): Boolean = FloatingMachine.currentState == FloatingState.CaptionState

    /** The page translation runs (the highlight state). */
    fun isPageTranslateState(): Boolean = FloatingMachine.currentState == FloatingState.HighLightState

    fun isPageTranslateVisible(): Boolean = binding?.pageTranslateLayout?.visibility == View.VISIBLE

    /** The live caption ended: the ball lights again half a second later. */
    fun stopWithDelay() {
        FloatingMachine.removeMessage(110)
        FloatingMachine.sendMessage(110, 500L)
    }

    /** Scene 1: the accessibility service plays the WhatsApp voice message the caption translates. */
    fun playWhatsVoiceMessage() {
        floatingContainer?.let { it.post(AccessServiceRunnable(it)) }
    }

    /** Scene 2: the same for a Facebook voice message. */
    fun playFacebookVoiceMessage() {
        if (isInitialized()) AccessService.start(mApplication, false)
    }

    fun checkFloatingVisible(): Boolean = floatingViewAdded

    fun getFloatingHandleView(): ImageView? = floatingHandleView

    val grammarLayout: View? get() = binding?.grammarLayout

    /** The ball's border while it looks for its place (find-location state). */
    val findLocationBackground: Drawable?
        get() = FloatOverlayStyleUtils.getStaticBorderDrawable(mApplication, 1, 100)

    /** The idle ball: half-transparent at the screen edge it stands by. */
    suspend fun suspendIdleFloatingImage() {
        val style = FloatOverlayStyleUtils.loadOverlayColor()
        val isLeft = floatPosition.endX < getScreenWidth(mApplication) / 2
        floatingHandleView?.apply {
            background = FloatOverlayStyleUtils.getIdleDrawable(mApplication, style, FloatOverlayStyleUtils.getOpacity(), isLeft)
            setImageDrawable(null)
            visibility = View.VISIBLE
        }
        searchIconView?.visibility = View.GONE
        wifiIconView?.visibility = View.GONE
    }

    /** An idle ball moves to the nearer screen edge once the hide delay has passed (on the main thread, as its window is moved). */
    suspend fun enterIdleDelayed() = withContext(Dispatchers.Main) {
        delay(FloatOverlayStyleUtils.getHideDelayMillis())
        if (!isIdleState() || FloatOverlayStyleUtils.isFixedPosition(mApplication)) return@withContext
        val screenWidth = getScreenWidth(mApplication)
        val x = if (floatPosition.endX < screenWidth / 2) 0 else screenWidth - getMeasuredWidth()
        moveFloatingView(floatPosition.endX, floatPosition.endY, x, floatPosition.endY)
        saveFloatPositionCoordinates(x, floatPosition.endY)
    }

    /** The lit ball in the chosen colour; a [pendingObject] of 1 keeps the handle hidden. */
    fun updateHandleViewModeDefault(color: Int, pendingObject: Any? = null) {
        floatingHandleView?.apply {
            background = FloatOverlayStyleUtils.getStaticBorderDrawable(mApplication, color, FloatOverlayStyleUtils.getOpacity())
            setImageDrawable(null)
            alpha = 1f
            if (pendingObject == 1) visibility = View.GONE
        }
    }

    /** The lit ball's border; in grammar mode at full opacity, as the grammar card stands by it. */
    suspend fun getHandleDrawableGrammar(): Drawable? = FloatOverlayStyleUtils.getStaticBorderDrawable(
        mApplication, FloatOverlayStyleUtils.loadOverlayColor(),
        if (isGrammarMode()) 100 else FloatOverlayStyleUtils.getOpacity()
    )

    fun clearLoadingAnimation() {
        binding?.loading?.visibility = View.GONE
    }

    fun updateBoxLayout() {
        binding?.includeBoxLayout?.boxLayout?.visibility = if (isBoxState()) View.VISIBLE else View.GONE
    }

    fun updateTranscribeLayout() {
        binding?.audioLayout?.visibility = if (transcribeState) View.VISIBLE else View.GONE
    }

    fun updatePageTranslateBackground() {
        binding?.pageTranslateLayout?.background =
            FloatOverlayStyleUtils.getStaticBorderDrawable(mApplication, 1, 100)
    }

    /** The no-network mark beside the ball. */
    fun updateFloatingState() {
        applyWifiViewVisibility(isNetAvailable())
    }

    fun refreshFloatingState() = updateFloatingState()

    fun updateFloatingView() {
        val container = floatingContainer ?: return
        val params = container.layoutParams as? WindowManager.LayoutParams ?: return
        if (!floatingViewAdded) return
        params.x = floatPosition.endX
        params.y = floatPosition.endY
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowManager.updateViewLayout(container, params)
    }

    /** Puts the ball's window on screen again from scratch. */
    fun resetFloatingView() {
        removeFloatingViewStatic()
        addFloatingView()
    }

    /** Shows the loading ring on the ball while a job runs, and hides it when the ball lights again. */
    fun autoShowAndHideFloatingLoading() {
        binding?.loading?.visibility = if (isIdleState() || FloatingMachine.currentState is FloatingState.PoweredState) View.GONE else View.VISIBLE
    }

    /** Leaves the grammar (writing) state: the card goes and the assistant disconnects. */
    fun exitGrammarState() {
        hideGrammarView()
        floatingContainer?.floatingWritingManager?.release()
        floatingContainer?.floatingWritingManager = null
    }

    @get:JvmName("floatingMenuValue")
    internal var floatingMenu: FloatingMenu? = null

    internal fun getFloatingMenu(): FloatingMenu? = floatingMenu

    /** Set when the menu closes for a job that hides the ball, so the ball is not shown again. */
    private var suppressed = false
    fun isSuppressed(): Boolean = suppressed
    fun setSuppressed(value: Boolean) { suppressed = value }

    /** The menu's mode choice goes to the ball. */
    val floatingBinding: ModeListener = object : ModeListener {
        override fun onclickMode(mode: String) = changeMode(mode)
    }

    fun getApplicationChecked(): Application {
        check(isInitialized()) { "FloatingManager not initialized" }
        return mApplication
    }

    /** The menu can't open without network: the ball lights again. */
    fun postMenuAction() {
        FloatingMachine.sendMessage(110)
    }

    /** A tap on the box card: its language opens the language choice, elsewhere the box closes. */
    fun clickBoxLayout(x: Int, y: Int) {
        val languageView = binding?.includeBoxLayout?.tvBoxLanguage
        val hit = languageView != null && x >= languageView.left && x <= languageView.right &&
            y >= languageView.top && y <= languageView.bottom
        if (hit) boxManager?.selectLanguage() else {
            boxManager?.exit()
            FloatingMachine.sendMessage(110)
        }
    }

    suspend fun suspendInitFloatingUI(application: Application) = initFloatingUI(application)

    /** The ball's first image, in the stored colour. */
    suspend fun suspendInitHandleDrawable() {
        updateHandleViewModeDefault(FloatOverlayStyleUtils.loadOverlayColor())
        floatingContainer = binding?.root
    }

    /** Tells the app's screens that the ball looks for its place. */
    class FindLocationNotifier {
        fun updateFindLocationState(enter: Boolean) {
            EventBus2.post(FloatOverlayFindLocationStateEvent().apply { setEnter(enter) })
        }
    }

    val appContextDelay = FindLocationNotifier()

    /** The ball's size; the menu opens from and closes to a square of it, the capsule takes its place. */
    fun computeWidth(withContent: Boolean, isMenu: Boolean): Int =
        if (withContent && !isMenu && floatingViewAdded) getMeasuredWidth()
        else FloatOverlayStyleUtils.getFloatingViewSize(FloatOverlayStyleUtils.getOverlaySize())

    fun computeHeight(withContent: Boolean, isMenu: Boolean): Int =
        if (withContent && !isMenu && floatingViewAdded) getMeasuredHeight()
        else FloatOverlayStyleUtils.getFloatingViewSize(FloatOverlayStyleUtils.getOverlaySize())

    fun computeHeight(isMenu: Boolean): Float = computeHeight(false, isMenu).toFloat()

    fun setSuppressedTrue() = setSuppressed(true)

    /** The menu started a job while the app was in the background: the ball lights (110) after the menu's 200 ms, which closes the menu, as sendMessageLight does at once in front. */
    fun setEnterFromMenu() = FloatingMachine.sendMessage(110, 200)

    /** Whether a result card stands over the screen: null while it is being added, true once shown. */
    var isBlur: Boolean? = null

    /** The menu's caption entry: the live caption of what the phone plays, in the caption's chosen languages. */
    fun startCaption(context: Context) {
        LiveCaptionSdk.instance.startLiveCaption(context, LcLanguage(), CaptionConfig.DEFAULT)
    }

    /** The page-translation capsule on the ball itself, where no accessibility window can hold it. */
    fun enterPageTranslateCapsule() {
        binding?.pageTranslateLayout?.visibility = View.VISIBLE
        resizeFloatingView()
    }

    /** The capsule goes; with [isShowInput] the ball lights again. */
    fun exitPageTranslateCapsule(isShowInput: Boolean) {
        binding?.pageTranslateLayout?.visibility = View.GONE
        resizeFloatingView()
        if (isShowInput) sendMessageLight()
    }

    /** Moves the ball to (endX, endY) and stores that place. */
    fun updatePosition(startX: Int, startY: Int, endX: Int, endY: Int) {
        moveFloatingView(startX, startY, endX, endY)
        scope.launch { saveFloatPositionCoordinates(endX, endY) }
    }

    /** A screen of the app that uses the microphone hides the ball while it shows, and shows it again after. */
    fun showFloatingVisibility(context: Context) = setFloatingVisible(true)

    fun hideFloatingVisibility(context: Context) = setFloatingVisible(false)
}

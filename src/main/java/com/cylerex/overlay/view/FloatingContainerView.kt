package com.cylerex.overlay.view

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Rect
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.inner.overlay.service.getDisplayText
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.livecaption.open.LiveCaptionSdk
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.cylerex.overlay.view.manager.FloatingExitFloatingManager
import com.cylerex.overlay.view.manager.FloatingWritingAndTranslatingManager
import com.cylerex.overlay.view.manager.FloatingWritingManager
import com.cylerex.overlay.view.overlay.EditTextOverlayView
import com.cylerex.overlay.view.overlay.GeneralOverlayView
import com.cylerex.overlay.view.overlay.LookUpResultOverlayView
import com.cylerex.overlay.view.overlay.OcrLoadingOverlay
import com.cylerex.overlay.view.overlay.SimpleOverlayView
import com.cylerex.overlay.view.overlay.SpeechOverlayView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccessEventListener
import io.reactivex.disposables.Disposable
import unnamed.FloatDrawableIds
import unnamed.FloatingMachine
import unnamed.FloatingMachine.FloatingState
import unnamed.FloatingTranslateCapsuleManager
import unnamed.MessageSender
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Root view of the floating ball's window (layout_floating). */
class FloatingContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {}

    /** The writing assistant (grammar correction over the socket) of the ball, made on first use. */
    var floatingWritingManager: FloatingWritingManager? = null

    /** Makes and connects the writing assistant when there is none yet, then runs block. */
    fun initFloatingWritingManager(block: () -> Unit) {
        if (floatingWritingManager == null) {
            floatingWritingManager = FloatingWritingManager(context).apply { connectWebSocket() }
        }
        block()
    }

    /** Ends a touch on the ball that is still going on (a drag), as if the finger were lifted. */
    fun upTouch() {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }

    val mainScope: CoroutineScope = MainScope()

    val localBroadcastManager: LocalBroadcastManager by lazy { LocalBroadcastManager.getInstance(context.applicationContext) }

    /** Message 506: no text was typed for three minutes, so the grammar card goes. */
    var localHandler: Handler? = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 506) FloatingManager.hideGrammarView()
        true
    }

    /** Hides the grammar card a second after the edited field became empty. */
    var grammarHideJob: Job? = null

    val onGestureListener = FloatingContainerGestureListener(this)

    private val gestureDetector = GestureDetector(context, onGestureListener)

    val onSingTapConfirmRunnable: Runnable = SingleTapRunnable(this)

    /** The screen capture of the look-up and OCR paths, bound while MediaProjectionService runs. */
    var mediaProjectionBinder: MediaProjectionService.MediaProjectionBinder? = null

    val ocrLoadingOverlayView: OcrLoadingOverlay by lazy { OcrLoadingOverlay(context) }

    val lookUpOverlayView: LookUpResultOverlayView by lazy { LookUpResultOverlayView(context) }

    val simpleOverlayView: SimpleOverlayView by lazy { SimpleOverlayView(context) }

    val generalOverlayView: GeneralOverlayView by lazy { GeneralOverlayView(context) }

    val speechOverlayView: SpeechOverlayView by lazy { SpeechOverlayView(context) }

    /** The input translation: the text of the edit field the ball was dropped on is replaced by its translation. */
    val editTextOverlayView: EditTextOverlayView by lazy { EditTextOverlayView(context, localHandler) }

    /** The frame drawn round the text found under the ball. */
    val rectView: View by lazy {
        View(context).apply { background = ContextCompat.getDrawable(context, FloatDrawableIds.shape_rect_view_bg) }
    }

    /** The ball's working icon, over which the text under it is looked for. */
    val recognizerView: View get() = FloatingManager.searchIconView ?: this

    /** Bit 0: a screenshot for the look-up card is ready. */
    var preTranslateStatus = 0

    var lastDetectMoveX = 0
    var lastDetectMoveY = 0

    /** The page translation's capsule: a tap on the ball in the page state ends that state through it. */
    var pageTranslateCapsuleManager: FloatingTranslateCapsuleManager? = FloatingTranslateCapsuleManager()

    /** The text nodes of the page under the ball, read by the accessibility service when a drag starts. */
    private val nodes = mutableListOf<AccessibilityNodeInfo>()

    private var messageDisposable: Disposable? = null

    /** A focused chat field (WhatsApp, Gmail) while the ball shows: the messaging card translates what is typed there. */
    private val editListener = object : AccessEventListener {
        override fun onForceEditTextChange(node: AccessibilityNodeInfo?, isInputFocused: Boolean, text: String, hint: String) {
            if (node == null || !isInputFocused || !isAttachedToWindow || FloatingWritingAndTranslatingManager.isRunning()) return
            if (FloatingWritingAndTranslatingManager.isSupportedNode(node)) FloatingWritingAndTranslatingManager.enter(node, null)
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            BroadcastReceiveAction(intent, this@FloatingContainer).execute()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MessageSender.register(this)
        // The nodes the accessibility service reads for a drag come on the relay (code 10).
        if (messageDisposable == null) messageDisposable = MessageSender.subscribe(OnNextHandler(this))
        AccessService.addAccessEventListener(editListener)
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        }
        ContextCompat.registerReceiver(context, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDetachedFromWindow() {
        runCatching { context.unregisterReceiver(broadcastReceiver) }
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        lastDetectMoveX = event.rawX.toInt()
        lastDetectMoveY = event.rawY.toInt()
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_OUTSIDE) {
            mainScope.launch { ActionUpOrOutSideAction().execute() }
        }
        if (isDetectState() && event.action == MotionEvent.ACTION_MOVE) {
            FloatingManager.moveFloatingView(FloatingManager.floatPosition.endX, FloatingManager.floatPosition.endY, lastDetectMoveX - width / 2, lastDetectMoveY - height / 2)
        } else if (isDetectState() && event.action == MotionEvent.ACTION_UP) {
            detectNodeByAccessibility(lastDetectMoveX, lastDetectMoveY, false)
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    /** A state the machine entered (posted on MessageSender's bus): the ball shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNext(message: Message) {
        val what = message.what
        if (what == 10) {
            nodes.clear()
            nodes.addAll(message.obj as Collection<AccessibilityNodeInfo>)
            return
        }
        mainScope.launch {
            when (what) {
                100 -> enterIdle()
                110 -> enterLight()
                120 -> FloatingManager.enterDark1()
                130 -> {
                    FloatingManager.enterDetect1(false)
                    post(AccessServiceRunnable(this@FloatingContainer))
                }
                140 -> FloatingManager.enterFindLocation1()
                141 -> FloatingManager.onNextFindLocation()
                150 -> enterMenu()
                151 -> exitMenu()
                160 -> OverlayTranslateFace.run { initOverlay(context); startGlobalTranslate() }
                161 -> OverlayTranslateFace.stopGlobalTranslate()
                210 -> FloatingExitFloatingManager.enterExitFloating()
                300 -> FloatingManager.onNextDelayAndReset()
            }
            FloatingManager.onNextWhat(what)
        }
    }

    /** A tap on the ball: an idle ball lights up, a lit one opens the menu. */
    fun onSingOnClick(idle: Boolean) {
        FloatingMachine.sendMessage(if (idle) 110 else 150)
    }

    /** Asks the accessibility service for the page's text nodes under a drag (its down action). */
    fun startAccessService() {
        AccessService.sendAction(context, "com.cylerex.overlay.core.AccessService#ACTION_DOWN")
    }

    /** The ball was dropped on [node]: an edit field gets its text translated in place, other text the card of the chosen mode. */
    private fun showNodeTranslation(node: AccessibilityNodeInfo) {
        val rect = Rect().also { node.getBoundsInScreen(it) }
        if (node.isEditable) {
            editTextOverlayView.addContentView(rect.left, rect.top)
            return editTextOverlayView.updateContentView(node, 0)
        }
        val overlay = when (FloatOverlayModeUtils.getMode(context)) {
            // The look-up mode reads the word from a capture of the screen (LookUpResultOverlayView), not from the nodes.
            "lookup" -> return findLookupBitmap(recognizerView.visibility)
            "general" -> generalOverlayView
            "speech" -> speechOverlayView
            else -> simpleOverlayView
        }
        overlay.addContentView(rect.left, rect.bottom)
        overlay.updateContentView(node.getDisplayText(), node.packageName?.toString() ?: "", rect, 0) {}
    }

    /** The look-up card's capture of the screen, asked for as the box asks for it; [visibility] is the working icon's, given back once it is taken. */
    fun findLookupBitmap(visibility: Int) {
        if (!MediaProjectionService.isRecording) return ProjectionPermissionActivity.start(context, 0)
        if (mediaProjectionBinder == null) {
            context.bindService(Intent(context, MediaProjectionService::class.java), projectionConnection, Context.BIND_AUTO_CREATE)
            return
        }
        mainScope.launch(Dispatchers.IO) {
            LookupBitmapCaptureAction(this@FloatingContainer, visibility).execute()
            withContext(Dispatchers.Main) {
                if (lookUpOverlayView.checkLookupBitmap()) return@withContext
                lookUpOverlayView.addContentView(lastDetectMoveX, lastDetectMoveY)
                lookUpOverlayView.startLookUpModel(lastDetectMoveX, lastDetectMoveY)
            }
        }
    }

    private val projectionConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mediaProjectionBinder = service as? MediaProjectionService.MediaProjectionBinder
            findLookupBitmap(recognizerView.visibility)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mediaProjectionBinder = null
        }
    }

    /** A WhatsApp voice message is being translated (the live caption's scene 1). */
    fun currentPlayWhatsVoiceMessage(): Boolean = LiveCaptionSdk.instance.config?.scene == 1

    fun isDetectState(): Boolean = FloatingMachine.currentState == FloatingState.WorkingState.DetectState

    /** The look-up mode (tap a word for its dictionary card). */
    fun isCurrentLookUpModel(): Boolean = FloatOverlayModeUtils.getMode(context) == "lookup"

    /** Moves the working icon by (x, y) from where the ball stands. */
    fun detectViewOffset(x: Int, y: Int) {
        recognizerView.translationX = x.toFloat()
        recognizerView.translationY = y.toFloat()
    }

    /** Takes the result cards and the loading card off the screen. */
    fun removeContentView() {
        ocrLoadingOverlayView.removeContentView()
        lookUpOverlayView.removeContentView()
        simpleOverlayView.removeContentView()
        generalOverlayView.removeContentView()
        speechOverlayView.removeContentView()
    }

    fun stopScreenSnapshot() {
        mediaProjectionBinder?.cancelScreenshotParse()
    }

    fun recycleNodes() {
        nodes.forEach { runCatching { it.recycle() } }
        nodes.clear()
    }

    fun removeRectView() {
        if (rectView.isAttachedToWindow) {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeViewImmediate(rectView)
        }
    }

    /** The screen turned or the language changed: the menu and an idle ball lay themselves out again. */
    fun onConfigurationChanged() {
        FloatingManager.getFloatingMenu()?.onConfigurationChanged(resources.configuration)
        if (FloatingMachine.currentState == FloatingState.PoweredState.IdleState) {
            mainScope.launch { FloatingManager.onConfigurationChangedIdle() }
        }
    }

    /** Sends the edited field's text to the writing assistant for correction. */
    fun sendMessageGrammarCorrection(text: String, nodeInfo: AccessibilityNodeInfo?) {
        initFloatingWritingManager {
            floatingWritingManager?.refreshNode(nodeInfo)
            floatingWritingManager?.sendCorrection(text)
        }
    }

    /** The page-translation capsule comes up after the ball has stayed still for a second. */
    fun sendMessageEnterPageTranslateCapsule() {
        removeMessageEnterPageTranslateCapsule()
        localHandler?.postDelayed(enterCapsule, 1000L)
    }

    fun removeMessageEnterPageTranslateCapsule() {
        localHandler?.removeCallbacks(enterCapsule)
    }

    private val enterCapsule = Runnable { FloatingMachine.sendMessage(160) }

    /** The rating card's answer: a yes opens the rating dialog; either way the card goes. */
    fun handleRating(rating: Boolean) {
        if (rating) HandleRatingAction(installId(), this).execute() else removeContentView()
    }

    /** This install's id: when the app was first installed. */
    private fun installId(): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime.toString() }.getOrNull()

    /** Text read under the ball moves it on; a drop at (x, y) gives the smallest text node there its translation, and the ball lights again. */
    fun detectNodeByAccessibility(x: Int, y: Int, fromOcr: Boolean) {
        lastDetectMoveX = x
        lastDetectMoveY = y
        if (fromOcr) return FloatingMachine.sendMessage(200)
        val rect = Rect()
        nodes.filter { it.getBoundsInScreen(rect); rect.contains(x, y) }
            .minByOrNull { it.getBoundsInScreen(rect); rect.width() * rect.height() }
            ?.let { showNodeTranslation(it) }
        FloatingMachine.sendMessage(110)
    }

    /** Nothing was read under the ball: the loading card goes and the ball lights again. */
    suspend fun restoreOcrState() = withContext(Dispatchers.Main) {
        ocrLoadingOverlayView.removeContentView()
        FloatingMachine.sendMessage(110)
    }

    suspend fun finishScreenshot(startTime: Long) = withContext(Dispatchers.Main) {
        removeOcrLoadingOverlay(startTime)
    }
}

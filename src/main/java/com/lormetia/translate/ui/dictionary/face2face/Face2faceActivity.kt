/*
 * Runs a two-person, face-to-face speech translation screen: each side has a microphone button, a
 * text area and a play button, and the two sides speak the first and second language of a shared
 * pair. A touch on a microphone requests RECORD_AUDIO. A granted request posts handler message 10,
 * which starts the speech engine for the side that was touched. Streamed recognition and
 * translation results from STTViewModel are collected in onRecordWsTextFinalAllResult, drawn into
 * both text views and saved to history as they arrive. A final result, a silent stretch, a second
 * tap, a long-press release or a 60-second timeout sends message 11. Its stop path
 * (stopRecordAudioUI, then judgeSpeechStatus) saves the finished row, sets the play buttons and
 * can read the translation aloud. Language swaps and settings choices flow back through view-model
 * LiveData into the observers set up in initObserver, and most session state goes through the
 * instance-state Bundle so a recreated activity can continue.
 */
package com.lormetia.translate.ui.dictionary.face2face

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.hardware.display.DisplayManager
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.language.languageDisplayNameForTitleTab
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import com.cylerex.translate.lib.middle.language.saveLanguageTag
import com.fenrivio.speech2text.STTType
import com.fenrivio.tts.TTSPlayManager
import com.google.gson.Gson
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchIntent
import com.lormetia.lib.base.activity.md5
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.activity.safeLaunch
import com.lormetia.lib.base.activity.safeStartActivity
import com.lormetia.lib.base.activity.setupStatusBar
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.activity.updateSystemBars
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.localserver.bean.ConnectInfo
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.dismissLoadingDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.enterLocalSession
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.startLocalChatActivity
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.dpToPxFromContext
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.lib.ext.withPost
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.tool.setOnSingleClickListener
import com.lormetia.translate.tool.setSafeClickListener
import com.lormetia.translate.ui.dictionary.SpeechViewModel
import com.lormetia.translate.ui.dictionary.face2face.adapter.Face2faceListData
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity
import com.lormetia.translate.ui.dictionary.transcribe.LocalChatViewModel
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeActivity
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeSetFragment
import com.lormetia.translate.ui.dictionary.transcribe.grammar.GrammarViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.DictionaryViewModel
import com.lormetia.translate.ui.dictionary.transcribe.interphone.InterphoneActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.download.LanguageManager
import com.lormetia.translate.ui.tool.isF2fAuto
import com.lormetia.translate.ui.tool.isFeatureEnabled
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.tool.logText
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translate.ui.tool.reportLog
import com.lormetia.translate.ui.tool.setF2fAuto
import com.lormetia.translate.ui.views.AnimatedTextView
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import com.tencent.qgame.animplayer.util.ScaleType
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.AccountService
import unnamed.ActivityFace2faceBinding
import unnamed.ActivityStack
import unnamed.AppEventBus
import unnamed.ColorAlphaHelper
import unnamed.CommonUtils2
import unnamed.CoroutineBuilders
import unnamed.CoroutineDispatchers
import unnamed.DispatcherProvider
import unnamed.Event
import unnamed.FaceRotator
import unnamed.FastClickUtils
import unnamed.GoogleRecognitionHelper2
import unnamed.HiDeviceManager
import unnamed.LocalChatManager
import unnamed.LocalServerListener
import unnamed.LocalServerManager
import unnamed.Logger
import unnamed.Logger2
import unnamed.Logger4
import unnamed.MenuStateEvent
import unnamed.PermissionRationale
import unnamed.PopFace2faceBinding
import androidx.core.content.ContextCompat
import unnamed.ServiceLocator
import unnamed.SpeechCallback
import unnamed.SpeechConfigHolder
import unnamed.TextFollowListener
import unnamed.TtsPlayCompletionListener
import unnamed.WeakHandler
import unnamed.applyOutline
import unnamed.asActivity
import unnamed.createStartActivityContract
import unnamed.ClickDebouncer
import unnamed.isLimitCode
import com.lormetia.translate.lib.ext.isRtl
import com.lormetia.translate.lib.ext.setBackgroundStyle
import unnamed.DimenHelper

class Face2faceActivity : AdControllerActivity(), WeakHandler.MessageListener {

    /**
     * Inflated in onCreate before anything else touches the views; every view-updating method here
     * reads it, so none of them may run before setContentView.
     */
    lateinit var binding: ActivityFace2faceBinding
    /**
     * Activity-scoped view model whose firstLangCode and secondLangCode LiveData most branches
     * read to decide which language belongs to which side; null until initViewModels runs.
     */
    var converseViewModel: Face2faceViewModel? = null
    private var dictionaryViewModel: DictionaryViewModel? = null
    /**
     * Set when the record permission is granted, not at ACTION_DOWN; touchEvent compares it with
     * the release time to tell a long press (over 1000 ms) from a tap.
     */
    private var downTime = 0L
    private var googleRecognitionHelper: GoogleRecognitionHelper2? = null
    private var grammarViewModel: GrammarViewModel? = null
    private var historyViewModel: ConverseFragmentViewModel? = null
    /**
     * Makes onWindowFocusChanged measure the layouts and load the stored active view only on the
     * first focus gain.
     */
    private var isInited = false
    /**
     * True while the mode popup is showing. The popup's dismiss listener resets it to null unless
     * the activity is being recreated, so a saved true makes updateThemeUi reopen the popup after
     * a configuration change.
     */
    private var isPopFunctionShow: Boolean? = null
    /**
     * Set true by message 10 and false by message 11 and by several failure paths; touchEvent,
     * onPermissionResult and the voice-level check read it to decide whether a press starts, stops
     * or is ignored.
     */
    var isRecording = false
    private var isTranslating = false
    private var isUseEarPhone = false
    /**
     * 0 = nobody, 1 = the "me" side, 2 = the "other" side. It selects the language that is
     * recognised (second code for 1, first code otherwise), which text view shows the source text
     * and which shows the translation, and which earbud is looked up.
     */
    var lastRecordingMember: Int = MEMBER_RECORDING_NONE
    private var localChatViewModel: LocalChatViewModel? = null
    private var mConverseHistory: ConverseHistory? = null
    private var mCurrentReaderText: String? = null
    private var mIsManualStopReg = false
    private var mLayoutPopupWindow: PopupWindow? = null
    /**
     * Written by onClickRotate. While true, the converse language observers reapply
     * currentViewState so the texts are redrawn in the swapped languages.
     */
    private var mNeedSwitchContent = false
    /**
     * Becomes true when a completed result arrives for the current task. stopRecordAudioUI only
     * finalises through judgeSpeechStatus when it is set; otherwise it saves partial text or falls
     * back to the empty state.
     */
    private var mReadyToTranslate = false
    /**
     * Id of the microphone button that was pressed. It is kept across the asynchronous permission
     * request so onPermissionResult can tell which member is about to speak.
     */
    private var mRecordingViewIdBeforeRecordPermission = 0
    var mTranscribeSetFragment: TranscribeSetFragment? = null
    /**
     * One-shot flag: the next setSpeechText call for a translation plays the vap animation and
     * clears it, so the animation runs once per result rather than on every streamed update.
     */
    private var mTranslateAnimDone = false
    /**
     * Set once judgeSpeechStatus has saved the result and cleared at each recording start. It
     * stops a second automatic stop for the same task and gates updateLastConverse.
     */
    private var mTranslationPosted = false
    var needJumpAfterDestroy = false
    private var parentId: String? = null
    /**
     * Start time of the current run of quiet samples in updateVoiceLevelImpl; 0 means no quiet run
     * is being timed.
     */
    private var preL0Time = 0L
    private var speechViewModel: SpeechViewModel? = null
    private var sttViewModel: STTViewModel? = null
    private var ttsViewModel: TTSViewModel? = null
    private var useGoogleRecognizer = false
    /**
     * Layout arrangement, one of the VALUE_VIEW_ACTIVE_* values; changed only through changeView
     * so the rotation icon and FaceRotator stay in step.
     */
    var currentActiveView = VALUE_VIEW_ACTIVE_DIFF
        private set
    /**
     * Last value passed to setViewVisibleByState; also saved to the Bundle and checked by
     * refreshPlayBtn, onClickRotate and the language observers.
     */
    var currentViewState = VALUE_VIEW_ACTIVE_SAME
        private set
    /**
     * Id of the recognition task in flight. Results whose taskId differs are dropped, so output
     * from an earlier recording cannot leak into the current one. It is regenerated at each engine
     * start and cleared on an opposite-side tap or a local ASR error.
     */
    private var mTaskId = "0"
    /**
     * TaskId of the most recent result; reset to DEFAULT_TASK_ID at every recording start so it
     * cannot match a new mTaskId until a result for that task arrives.
     */
    private var mCurrentTaskId = "-1"
    private var mTranslatedResult = ""
    /**
     * Whether a finished translation is read aloud automatically; loaded from isF2fAuto in
     * initView and changed by settings item 2.
     */
    private var mAutoSpeak = true
    private val vibrator: VibratorTool by lazy { VibratorTool() }
    /**
     * Asset path handed to both vap animation views when a translation is first shown.
     */
    private val animFileName = "video/vap_face2face.mp4"

    /**
     * Sizes of the two halves, captured once on the first window focus when layout has completed.
     */
    private var heightOther = 0
    private var heightMe = 0
    private var widthOther = 0
    private var widthMe = 0
    /**
     * elapsedRealtime of the last record-permission request; onPermissionResult treats a denial
     * within 300 ms of it as a request the system answered without showing a dialog.
     */
    private var mRequestPermissionTime = 0L
    private var mPermissionDialog: PermissionDialog? = null
    /**
     * Recognition mode chosen for the last recording. startRecordAudioEngine compares the new
     * choice with it to decide whether the STT view model must be initialised again; it is saved
     * in the Bundle.
     */
    private var sttType: STTType = STTType.WS

    /**
     * Get [AccountService].
     */
    private val accountService: AccountService? by lazy {
        ServiceLocator.get(AccountService::class.java)
    }
    /**
     * Opens the subscription page from settings item 4; the result is handled by
     * subscriptionLauncherResult.
     */
    private val subscriptionLauncher = registerForActivityResult(
        createStartActivityContract(), ::subscriptionLauncherResult
    )

    /**
     * Created on first use; initView hands it the binding and changeView asks it to rearrange the
     * two halves for the chosen layout.
     */
    private val mF2fConstraintHelper: FaceRotator by lazy { FaceRotator() }

    /**
     * On first access it registers the audio device callback and refreshes the Bluetooth state on
     * an IO coroutine, but only when neither isFeatureEnabled nor CommonUtils2.isEnabled returns
     * true; the manager is returned either way.
     */
    val audioManager: AudioManager by lazy {
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (!isFeatureEnabled() && !CommonUtils2.isEnabled()) {
            lifecycleScope.launch(DispatcherProvider.io()) {
                registerAudioCallback(this@Face2faceActivity, manager)
                refreshBluetoothState(this@Face2faceActivity)
            }
        }
        manager
    }
    /**
     * Unregistered from audioManager in onDestroy.
     */
    val mAudioDeviceCallback = BluetoothAudioDeviceCallback(this)

    /**
     * Used when the user is sent to the app's settings screen from the permission dialog; the
     * return re-requests RECORD_AUDIO.
     */
    val detailSettingPermissionLauncher =
        registerForActivityResult(StartActivityForResult(),
            ::onDetailSettingPermissionResult
        )

    /**
     * Every RECORD_AUDIO request goes through this launcher, whether from a touch or from the
     * settings-screen return; results go to onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(RequestPermission(), ::onPermissionResult)
    /**
     * Language picker sheet launcher; results go to the companion's onLanguageResult.
     */
    private val languageLauncher =
        registerForActivityResult(StartActivityForResult()) { onLanguageResult(this, it) }

    /**
     * True for a press made by the user, false after a programmatic press (a view tagged true).
     * Only one programmatic press is accepted per round; onPause and a manual press set it back to
     * true.
     */
    private var mIsManualClick = true
    /**
     * Makes refreshPlayBtn log the earphone-shown event at most once per activity instance.
     */
    var mIsPostShowEvent = false
    /**
     * mLast* hold finished sentences and mTmp* hold the sentence still streaming; the displayed
     * text is always last plus tmp, and a sentence end appends tmp to last and empties tmp.
     */
    var mLastRecognitionResult = ""
    private var mTmpRecognitionResult = ""
    var mLastTranslateResult = ""
    private var mTmpTranslateResult = ""
    private var mText2Translate = ""
    private var mCurrentSourceLan = ""
    private var mCurrentTargetLan = ""
    /**
     * Raw text from the QR scanner, kept after onQrCodeResult parses it.
     */
    private var localConnectJson = ""

    /**
     * Empty listener registered with both local servers; it relies on the interface's default
     * members.
     */
    private val localServerListener: LocalServerListener = object : LocalServerListener {}
    private val qrCodeLauncher =
        registerForActivityResult(createStartActivityContract(), ::onQrCodeResult)
    private val permissionLauncherServer =
        registerForActivityResult(RequestMultiplePermissions(), ::onServerPermissionResult)

    /**
     * Callback handed to every TTS request: completion logs the success event and posts
     * finish-reading work, failure sets mIsTtsError and logs a failure event.
     */
    private val ittsPlayCompletionListener: SpeechCallback = object : SpeechCallback {
        override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
            Logger2.logDebug(TAG, "-> onCompletion(isEarphonePlay=$isEarphonePlay, key=$key)")
            // dev event: F2F翻译成功
            applicationContext.logEvent(
                KEY_RECOGNITION_SUCCESS,
                mapOf(
                    "source_language" to mCurrentSourceLan,
                    "target_language" to mCurrentTargetLan
                )
            )
            // Runs on MainScope, so this work is not cancelled with the activity's lifecycleScope.
            MainScope().launch {
                postFinishReading(this@Face2faceActivity)
            }

            Logger2.logDebug(TAG, "<- onCompletion()")
        }

        override fun onStart(key: Any?) {
            Logger2.logDebug(TAG, "-> onStart(key=$key)")
            Logger2.logDebug(TAG, "<- onStart()")
        }

        override fun onFailed(isEarphonePlay: Boolean) {
            Logger2.logDebug(TAG, "-> onFailed(isEarphonePlay=$isEarphonePlay)")
            super.onFailed(isEarphonePlay)
            Logger2.logError(TAG, "tts onFailed")
            mIsTtsError = true
            // dev event: F2F翻译失败
            applicationContext.logEvent(
                KEY_RECOGNITION_FAILURE,
                mapOf(
                    "source_language" to mCurrentSourceLan,
                    "target_language" to mCurrentTargetLan,
                    "error_code" to "play_error"
                )
            )
            Logger2.logDebug(TAG, "<- onFailed()")
        }

    }

    private var isActivityVisible = true

    /**
     * Whether the current playback was started automatically rather than by the play button; saved
     * and restored with the Bundle.
     */
    var isAutoPlaying: AtomicBoolean = AtomicBoolean(false)
    /**
     * Language of the text currently being read aloud; set by speakText and saved in the Bundle.
     */
    private var mSpeakingLanCode = ""

    /**
     * Main-looper handler that turns messages 10 (start), 11 (stop) and 20 (stop if still
     * recording) into onHandleMsg calls.
     */
    private val handler = WeakHandler(Looper.getMainLooper(), this)

    /**
     * Set by isClickOpposite for programmatic presses; when true, onPermissionResult ends the
     * previous session before starting the new one, and message 10 clears it.
     */
    private var mIsClickOpposite = false
    /**
     * Second-screen mirror created by bindCreateState and dismissed in onDestroy.
     */
    private var presentation: Face2facePresentation? = null

    // 当前主动解说view
    var mCurrentReader: TextView? = null
    /**
     * Receives the settings sheet's events: item 2 toggles auto playback, item 4 toggles high
     * accuracy, item 5 opens the voice option, and tab group 3 picks the layout.
     */
    private val transcribeSetClickListener =
        object : TranscribeSetFragment.ItemClickListener {
            override fun onViewReady() {
                Logger2.logVerbose(TAG, "onViewReady")
                lifecycleScope.launch {
                    TranscribeSetViewReadyAction(this@Face2faceActivity).run()
                }
            }

            override fun onItemCheckedChanged(which: Int, status: Boolean) {
                with(binding) {
                    when (which) {
                        // Stores the auto-play choice both in memory and in preferences so the
                        // next session starts with it.
                        2 -> {
                            // 自动播放翻译结果
                            this@Face2faceActivity.logEvent("CO_face_setting_playback_click")
                            mAutoSpeak = status
                            this@Face2faceActivity.setF2fAuto(status)
                        }

                        // High accuracy is premium-only: turning it on as a non-subscriber reverts
                        // the switch and the setting, closes the sheet and opens the subscription
                        // page. Any toggle by a locally subscribed user switches it off and opens
                        // the local subscription page instead.
                        4 -> {
                            this@Face2faceActivity.logEvent("CO_face_setting_pcm_click")
                            ttsViewModel?.setHighAccuracy(status)
                            if (status && SubscriptionManager.isSubscriptionUser().not()) {
                                mTranscribeSetFragment?.setViewStatus(4, false, true)
                                ttsViewModel?.setHighAccuracy(false)
                                mTranscribeSetFragment?.safeDismiss()
                                RouterManager.openSubscriptionPage(
                                    this@Face2faceActivity.asActivity(),
                                    RouterManager.SubscriptionPage.PAGE_HIGH_ACCURACY,
                                    subscriptionLauncher
                                )

                            } else {
                                if (SubscriptionManager.isLocalSubscribed()) {
                                    mTranscribeSetFragment?.setViewStatus(4, false)
                                    ttsViewModel?.setHighAccuracy(false)
                                    RouterManager.openLocalSubscriptionPage(this@Face2faceActivity.asActivity())
                                }
                            }
                        }
                    }
                }
            }

            // Maps the tab selection to a layout: 1 gives VALUE_VIEW_ACTIVE_SAME (2), 2 gives SIDE
            // (3), 3 gives SPEAK (4) and anything else, such as 0, gives DIFF (1).
            override fun onTabItemClick(which: Int, selected: Int) {

                if (which != 3) return
                val tabIndex = when (selected) {
                    1 -> VALUE_VIEW_ACTIVE_SAME
                    2 -> VALUE_VIEW_ACTIVE_SIDE
                    3 -> VALUE_VIEW_ACTIVE_SPEAK
                    else -> VALUE_VIEW_ACTIVE_DIFF
                }
                // The sheet closes before the equality check, so choosing the layout already in
                // use still closes it without re-applying the layout.
                mTranscribeSetFragment?.safeDismiss()
                if (currentActiveView == tabIndex) return

                changeView(tabIndex)
                // The view change is applied first on the main thread; the follow-up action runs
                // on IO.
                lifecycleScope.launch(DispatcherProvider.io()) {
                    TranscribeSetTabItemClickAction(tabIndex).run()
                }
            }

            // Only item 5 is handled; a locally subscribed user goes to the local subscription
            // page, everyone else to TranscribeSetItemClickAction.
            override fun onItemClick(which: Int) {
                with(binding) {
                    if (which != 5) return
                    this@Face2faceActivity.logEvent("CO_face_setting_advoice_click")
                    if (SubscriptionManager.isLocalSubscribed()) {
                        RouterManager.openLocalSubscriptionPage(this@Face2faceActivity.asActivity())
                    } else {
                        lifecycleScope.launch {
                            TranscribeSetItemClickAction(this@Face2faceActivity).run()
                        }
                    }
                }
            }

        }

    /**
     * Read from the intent in onCreate; onWindowFocusChanged uses it to pick which stored
     * preference supplies the starting layout.
     */
    private var mIsStartInSingleMode = true
    /**
     * Set when a swap starts and cleared by the converse language observers once the new codes
     * arrive, so a second rotate before then is dropped.
     */
    private var mIsSwitchLanguage: AtomicBoolean = AtomicBoolean(false)


    /**
     * Launcher for a voice chooser; its result is ignored.
     */
    val voiceChooseLauncher =
        registerForActivityResult(StartActivityForResult()) { }

    /**
     * (time, level) samples from the last AVERAGE_TIME_WINDOW_MILLIS, used to detect silence while
     * recording.
     */
    private val rmsdBSamples: MutableList<Pair<Long, Int>> = ArrayList()


    /**
     * Takes the same path as a finger release: any pending start message is removed first so a
     * queued start cannot follow the stop, then message 11 stops recording.
     */
    private fun autoClickStop() {
        Logger2.logDebug(TAG, "-> autoClickStop()")
        handler.removeMessages(MSG_WHAT_DOWN)
        handler.sendEmptyMessage(MSG_WHAT_UP)
        Logger2.logDebug(TAG, "<- autoClickStop()")
    }

    /**
     * Called on every displayed update with the cumulative texts, so the history row always
     * reflects the latest partial result. It sets mSaveHistory, which stops the network-error
     * branch from resetting the screen.
     */
    private fun autoSave(tmpSource: String = "", tmpTarget: String = "") {
        Logger2.logDebug(TAG, "-> autoSave(tmpSource=$tmpSource, tmpTarget=$tmpTarget)")
        Logger2.logInfo(
            TAG,
            "autoSave, parentId : $parentId taskId: $mTaskId recognizeResult: $tmpSource , translateResult: $tmpTarget"
        )
        val f2fSource = converseViewModel?.firstLangCode?.value
        val f2fTarget = converseViewModel?.secondLangCode?.value
        // Direction check: if the current target equals the second code, the row goes from the
        // first code to the second; otherwise it is reversed. Example: first "zh-CN", second
        // "en-US", target "en-US" gives from "zh-CN", to "en-US".
        val singleMode = mCurrentTargetLan == (f2fTarget ?: "")
        val singleTarget = if (singleMode) f2fSource else f2fTarget
        val singleSource = if (singleMode) f2fTarget else f2fSource
        val history = ConverseHistory(
            word = tmpSource,
            translated = tmpTarget,
            from = singleTarget ?: "",
            to = singleSource ?: "",
            isLeft = true,
            millis = System.currentTimeMillis(),
            parentId = parentId,
            history_type = 2,
            taskId = mTaskId
        )
        converseViewModel?.saveTranslation(history)

        mSaveHistory = true
        Logger2.logDebug(TAG, "<- autoSave()")
    }

    private var mSaveHistory = false
    var mIsReadingText = false
    private var mIsTtsError = false


    /**
     * Returns the negation of isBlueDotShowed, computed on the Default dispatcher; initView uses
     * it to show or hide the blue dot.
     */
    suspend fun blueDotNeedShow(): Boolean {
        Logger.d(TAG, "-> blueDotNeedShow()")
        val result = withContext(Dispatchers.Default) {
            isBlueDotShowed() }.not()
        Logger.d(TAG, "<- blueDotNeedShow() returned: $result")
        return result
    }

    /**
     * Records the layout, updates the rotation icon for it, then lets FaceRotator move the two
     * halves.
     */
    fun changeView(activeViewValue: Int, isFromClickEvent: Boolean? = true) {
        Logger.d(TAG, "-> changeView(activeViewValue=$activeViewValue, isFromClickEvent=$isFromClickEvent)")

        currentActiveView = activeViewValue
        updateRotationIcon()

        mF2fConstraintHelper.applyRotation(activeViewValue, binding)
        Logger.d(TAG, "<- changeView()")
    }


    /**
     * Used when the intent has no parent_id: the MD5 of time, a random UUID and a random long,
     * prefixed with "f2f_", groups every history row of this session.
     */
    private fun createAutoParentId(): String {
        Logger.d(TAG, "-> createAutoParentId()")
        val autoParentId = "f2f_" + "${System.currentTimeMillis()}_${UUID.randomUUID()}_${Random.nextLong()}".md5()
        Logger.d(TAG, "<- createAutoParentId() returned: $autoParentId")
        return autoParentId
    }

    private fun onDetailSettingPermissionResult(it: ActivityResult) {
        Logger.d(TAG, "-> ${"detailSettingPermissionLauncher"}.onActivityResult(it=${it})")
        mPermissionDialog?.dismiss()
        mPermissionDialog = null
        mRequestPermissionTime = SystemClock.elapsedRealtime()
        permissionLauncher.launch("android.permission.RECORD_AUDIO")
        Logger.d(TAG, "<- ${"detailSettingPermissionLauncher"}.onActivityResult()")
    }

    private fun disMissSelfieVIew() {}

    /**
     * A new id is produced at each engine start: "aitranslate@" followed by a random UUID.
     */
    private fun genTaskIdFormServer(): String {
        return "aitranslate@" + UUID.randomUUID().toString()
    }

    /**
     * Chooses 102 when SpeechConfigHolder supports the language and 101 otherwise; the value is
     * passed with loadEngine and startRecognition.
     */
    private fun getEngineType(language: String?): Int {
        return if (SpeechConfigHolder.instance.supports(language)) {
            102
        } else {
            101
        }
    }

    // Picks the earbud that is the only one reporting battery: left for the first language, right for the second
    private fun getRecrodBleDevice(isFirstLang: Boolean): HiDeviceBean? {
        // With no connected device the lookup is skipped and null is returned, so recording
        // proceeds without an earbud.
        if (!HiDeviceManager.instance.isConnected(null)) {
            return null
        }
        return HiDeviceManager.instance.devices.value?.find {
            val leftBattery = it.leftBattery
            val rightBattery = it.rightBattery
            // A null battery level on the reporting side counts as 0 and fails, and the silent
            // side must be exactly 0. Example: for the first language, left 80 and right 0
            // matches, while left 80 and right null does not.
            if (
                if (isFirstLang) (leftBattery ?: 0) > 0 && rightBattery == 0
                else (rightBattery ?: 0) > 0 && leftBattery == 0
            ) {
                true
            } else false
        }
    }

    /**
     * Reads one string in a given locale by switching the shared Resources configuration, reading,
     * then switching back. Example: "de-DE" with press_and_speak returns the German hint while the
     * rest of the app stays in its own locale.
     */
    private fun getStringByLanguage(language: String, strRes: Int): String {
        val resources = resources
        val configuration = resources.configuration
        val previousLanguage = configuration.locale
        val displayMetrics = resources.displayMetrics
        configuration.locale = Locale.forLanguageTag(language) // 修改成需要获取字符串的位置
        resources.updateConfiguration(configuration, displayMetrics)
        val string = resources.getString(strRes)
        configuration.locale = previousLanguage
        resources.updateConfiguration(configuration, displayMetrics)
        return string
    }

    /**
     * True once anything has been recognised in this recording; updateVoiceLevelImpl does not
     * start timing silence before that.
     */
    private fun hasAsrResult(): Boolean {
        return !mLastRecognitionResult.isNullOrEmpty() || !mTmpRecognitionResult.isNullOrEmpty()
    }

    /**
     * The helper is created only when AppState exposes an application. When it stays null,
     * isLanguageSupported never returns true, so startRecordAudioEngine never picks MIX.
     */
    private fun initGoogleRecognition() {
        AppState.getInstance()?.application?.let {
            googleRecognitionHelper =
                GoogleRecognitionHelper2(
                    it
                )
        }
    }

    /**
     * Wires all LiveData for this screen. isReCreate is passed on so results delivered right after
     * recreation do not trigger an automatic stop.
     */
    private fun initObserver(isReCreate: Boolean) {
        Logger.d(TAG, "-> initObserver(), isReCreate:$isReCreate")

        // Shows the interview entry when the event content is true, hides it when false, and logs
        // its display.
        speechViewModel?.entrance?.observe(this) { event ->
            event?.content?.let { isShow ->
                binding.interviewLayout?.visibility = if (!isShow) View.GONE else View.VISIBLE
                if (isShow) {
                    logEvent("CO_face_interview_show")
                }
            }
        }

        speechViewModel?.interview?.observe(this) { event ->
            event?.content?.let { needRefresh ->
                if (needRefresh) {
                    // stopRecordingAndFinish suspends, so it runs in lifecycleScope and is cancelled when
                    // the activity is destroyed.
                    lifecycleScope.launch {
                        stopRecordingAndFinish(this@Face2faceActivity)
                    }
                }
            }
        }

        // Prepared with whatever mCurrentSourceLan and mCurrentTargetLan hold at this moment; the
        // language observers below update the TTS languages again as the codes arrive.
        ttsViewModel?.prepareSpeech(applicationContext, mCurrentSourceLan, mCurrentTargetLan,
            WsConstant.TtsScene.SCENE_FACE_TO_FACE)

        historyViewModel?.initTts(applicationContext)

        // Reference time for the 100 ms window in onRecordWsTextFinalAllResult.
        val startTime = SystemClock.elapsedRealtime()

        // Completes a MIX start: startRecordAudioEngine returns early after switching to MIX, and
        // recognition starts here once the engine for the current speaker's language reports
        // status 1.
        sttViewModel?.engineListLiveData?.observe(this) { event ->
            val value = event.content ?: return@observe
            if (sttType == STTType.MIX) {//混合模式
                // Same speaker-to-language rule as elsewhere: member 1 speaks the second code,
                // anyone else the first.
                var language = if (lastRecordingMember == MEMBER_RECORDING_ME) {
                    converseViewModel?.secondLangCode?.value
                } else {
                    converseViewModel?.firstLangCode?.value
                }
                val engineInfo = value.find { i -> i.getId() == language}
                if (engineInfo?.getStatus() == 1) {
                    Logger.i(TAG, "异常切换后，切换到离线引擎，初始化成功后开始onStart, language:$language")
                    converseViewModel?.startRecognition(applicationContext,
                        sttViewModel,
                        lastRecordingMember == MEMBER_RECORDING_OTHER,
                        isUseEarPhone,
                        mapOf(
                            "task_id" to mTaskId,
                            "scene" to 2,
                            "needTranslateResult" to true
                        ),
                        forceSTTType = sttType,
                        engineType = getEngineType(language))
                    startTimeout()
                }
            }
        }

        //音频数据
        sttViewModel?.audioDataCallback = { cmData: ByteArray, index: Int ->
            Logger.d(TAG, ">>> vadStart")
            onRecordAudioData(cmData, index)
        }

        // Every streamed recognition or translation update for the current recording arrives here.
        sttViewModel?.resultInfoLiveData?.observe(this) { audioToTextInfo ->
            Logger.d(TAG, "received audio text:$audioToTextInfo, isReCreate:$isReCreate, " +
                    "costTime:${SystemClock.elapsedRealtime() - startTime}")
            onRecordWsTextFinalAllResult(isReCreate, startTime, audioToTextInfo)
        }

        // Changes from the dictionary view model are copied into the converse view model and the
        // TTS languages, and the engines are reloaded for them.
        dictionaryViewModel?.apply {
            getSourceLanguage().observe(this@Face2faceActivity) { sourceLanguage: String ->
                Logger.d(TAG, " initObserver: sourceLanguage = $sourceLanguage")
                mCurrentSourceLan = sourceLanguage
                ttsViewModel?.setSourceLanguage(sourceLanguage)
                onSourceLanguageCodeChanged(sourceLanguage)
            }
            getTargetLanguage().observe(this@Face2faceActivity) { targetLanguage: String ->
                Logger.d(TAG, "initObserver: targetLanguage = $targetLanguage")
                mCurrentTargetLan = targetLanguage
                ttsViewModel?.setTargetLanguage(targetLanguage)
                onTargetLanguageCodeChanged(targetLanguage)
            }
        }

        converseViewModel?.apply {
            // Falls back to "zh-CN" (and "en-US" below) when the code is null, but
            // onConverse*LanguageCodeChanged still receives the raw value.
            firstLangCode.observe(this@Face2faceActivity) { s ->
                Logger.d(TAG, "initObserver: mFace2faceViewModel.firstLangCode = $s")
                mCurrentSourceLan = s ?: "zh-CN"
                ttsViewModel?.run {
                    setSourceLanguage(s)
                }
                onConverseSourceLanguageCodeChanged(s)
            }

            secondLangCode.observe(this@Face2faceActivity) { s ->
                Logger.d(TAG, "initObserver: mFace2faceViewModel.secondLangCode = $s")
                mCurrentTargetLan = s ?: "en-US"
                ttsViewModel?.run {
                    setTargetLanguage(s)
                }
                onConverseTargetLanguageCodeChanged(s)
            }

            // Any change of the current item stops playback.
            currentItem.observe(this@Face2faceActivity) { s ->
                Logger.d(TAG, "initObserver: mFace2faceViewModel.currentItem = $s")
                ttsViewModel?.stopPlayback()
            }

            // Keeps the Google recogniser's language pair in step with the pair chosen in the view
            // model.
            langPairEvent.observe(this@Face2faceActivity) { event ->
                event?.content?.let {
                    googleRecognitionHelper?.setLanguage(it.first, it.second)
                }
            }
        }

        // Applies the stored first and second languages once the observers exist, so the first
        // emissions reach them.
        lifecycleScope.launch {
            val firstLan = getFace2FaceFirstLanTab(this@Face2faceActivity)
            val secondLan = getFace2FaceSecondLanTab(this@Face2faceActivity)
            setLanguage(firstLan, secondLan)
        }

        Logger.d(TAG, "<- initObserver()")
    }

    private fun onRecordAudioData(cmData: ByteArray, volume: Int) {
        updateVoiceLevel(volume)
    }

    /**
     * Handles one streamed update. Failures and stale tasks are filtered out first; the remaining
     * text is accumulated, drawn and auto-saved, and the function finally decides whether to stop
     * recording or move to translation.
     */
    private fun onRecordWsTextFinalAllResult(isRecreated: Boolean, observeStartTime: Long, info: AudioToTextInfo?) {
        // A result delivered right after the activity was re-created must not trigger the automatic stop
        val isReCreate = isRecreated && SystemClock.elapsedRealtime() - observeStartTime < 100L
        Logger2.i(TAG, "-> recordWsTextFinalAllResult.observe(audioToTextInfo=$info)")
        // A result that arrives after the session was reset (member set to NONE) is ignored.
        if (lastRecordingMember == MEMBER_RECORDING_NONE) {
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, lastRecordingMember is NONE")
            return
        }
        if (info == null) {
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, event content is already handled")
            return
        }
        val audioWsStatus = info.audioWsStatus
        val code = info.code
        Logger2.i(TAG, "recordWsTextFinalAllResult.observe (wsStatus=$audioWsStatus, code=$code), isReCreate:$isReCreate")
        // A local engine error restarts recognition with forceWs true. With network available this
        // selects WS; without network startRecordAudioEngine still picks LOCAL.
        if (audioWsStatus == WsConstant.localAsrError) {
            Logger2.d(TAG, "\u672c\u5730ASR\u5f15\u64ce\u5f02\u5e38")
            mTaskId = ""
            startRecordAudioEngine(isUseEarPhone, true)
            return
        }
        // A limit code ends the session at once: the recording UI stops, the screen returns to the
        // empty state and the failure is logged.
        if (code != null && isLimitCode(code)) {
            Logger2.d(TAG, "get limit code: $code")
            stopRecordAudioUI()
            setViewVisibleByState(VIEW_NONE)
            applicationContext.trackEvent(
                "dev_f2f_recognition_failure",
                mapOf(
                    "source_language" to mCurrentSourceLan,
                    "target_language" to mCurrentTargetLan,
                    "error_code" to "limit_code",
                    "code" to code.toString()
                )
            )
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, limit code in ws")
            return
        }
        // This code is treated as a network failure. The screen is reset only if nothing was
        // auto-saved yet, so already shown text stays visible.
        if (code == 100000001) {
            Logger2.d(TAG, "net work error")
            if (!mSaveHistory) {
                stopRecordAudioUI()
                setViewVisibleByState(VIEW_NONE)
            }
            applicationContext.trackEvent(
                "dev_f2f_recognition_failure",
                mapOf(
                    "source_language" to mCurrentSourceLan,
                    "target_language" to mCurrentTargetLan,
                    "error_code" to "network_error",
                    "code" to code.toString()
                )
            )
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, network error")
            return
        }
        mCurrentTaskId = info.taskId ?: ""
        Logger2.i(TAG, "recordWsTextFinalAllResult.observe (mCurrentTaskId=$mCurrentTaskId, mTaskId=$mTaskId)")
        // Results of an earlier task, or any result before the first one for this task, are
        // dropped here.
        if (mTaskId != mCurrentTaskId) {
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, taskId mismatch")
            return
        }
        info.resultText?.let { resultText ->
            if (resultText.isNotEmpty() && audioWsStatus != WsConstant.failed) {
                // In MIX mode only preview updates of a changing sentence are shown; non-preview
                // ones are skipped so the text does not jump.
                if (audioWsStatus == WsConstant.sentenceChanged && info.isPreviewInf == false && sttType == STTType.MIX) {
                    Logger2.v(TAG, "\u4e2d\u95f4\u6001\u8bc6\u522b\u7ed3\u679c\u4e22\u5f03\uff0cwsStatus: $audioWsStatus, sttType: $sttType")
                } else {
                    speechViewModel?.setWaitingResult(false)
                    Logger2.v(TAG, "\u663e\u793a\u4e2d\u95f4\u6001\u8bc6\u522b\u7ed3\u679c~~~~")
                    mTmpRecognitionResult = resultText
                }
            }
        }
        info.translateResult?.let { translateResult ->
            if (translateResult.isNotEmpty() && audioWsStatus != WsConstant.failed) {
                mTmpTranslateResult = translateResult
            }
        }
        // On a sentence end the server's reported languages replace the current ones. If the
        // reported source differs from the speaker's configured language, the pair is swapped
        // without moving text. Example: member 1 configured for "en-US", server reports "ja-JP",
        // so onClickRotate runs with needSwitchContent false.
        if (mCurrentTaskId == mTaskId && audioWsStatus == WsConstant.sentenceEnd) {
            mCurrentSourceLan = info.sourceLanguage ?: converseViewModel?.firstLangCode?.value ?: "en"
            mCurrentTargetLan = info.targetLanguage ?: converseViewModel?.secondLangCode?.value ?: "en"
            val sourceLan = if (lastRecordingMember == MEMBER_RECORDING_ME) {
                converseViewModel?.secondLangCode?.value
            } else {
                converseViewModel?.firstLangCode?.value
            }
            if (sourceLan != mCurrentSourceLan) {
                Logger2.d(TAG, "\u8bc6\u522b\u51fa\u7684\u8bed\u8a00\u548c\u5f53\u524d\u4e0d\u4e00\u81f4 sourceLan(\u8bed\u8a00\u5217\u8868): $sourceLan , mCurrentSourceLan(\u670d\u52a1\u7aef\u4e0b\u53d1): $mCurrentSourceLan\uff0c\u5219\u4ea4\u6362")
                onClickRotate(binding.rotateIcon, false)
            }
        }
        // Finished sentences are folded into the totals. transcriptionStarted returns before
        // anything is drawn, and sentenceChanged falls through so the partial text is shown.
        when (audioWsStatus) {
            WsConstant.sentenceEnd, WsConstant.transcriptionCompleted -> {
                mLastRecognitionResult += mTmpRecognitionResult
                mTmpRecognitionResult = ""
                mLastTranslateResult += mTmpTranslateResult
                mTmpTranslateResult = ""
            }
            WsConstant.transcriptionStarted -> {
                Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, transcription started")
                return
            }
            WsConstant.sentenceChanged -> {}
        }
        // Displayed text is total plus partial. Example: last "Hello. " and tmp "How are" gives
        // "Hello. How are".
        val recognitionBuilder = StringBuilder(mLastRecognitionResult)
        recognitionBuilder.append(mTmpRecognitionResult)
        val translationBuilder = StringBuilder(mLastTranslateResult)
        translationBuilder.append(mTmpTranslateResult)
        ("wsStatus: $audioWsStatus ; taskId: $mTaskId; \u8bed\u97f3\u8bc6\u522b\u7684\u6570\u636e====$recognitionBuilder,\u7ffb\u8bd1\u6570\u636e====$translationBuilder , mLastTranslateResult : $mLastTranslateResult , isPreViewInfo: ${info.isPreviewInf}").printLog(TAG)
        val recognitionText = recognitionBuilder.toString()
        // Member 1 speaks into meSpeechText and sees the translation in otherSpeechText; member 2 is the
        // reverse.
        val sourceView: AnimatedTextView = if (lastRecordingMember == MEMBER_RECORDING_ME) binding.meSpeechText else binding.otherSpeechText
        val translationView: AnimatedTextView = if (lastRecordingMember == MEMBER_RECORDING_ME) binding.otherSpeechText else binding.meSpeechText
        // On the first visible text, updateSpeakLoadAnim moves the loader to the other side. A
        // speaker on meSpeechText gives (false, true): the me loader stops and the other loader
        // plays while the translation is awaited.
        if (sourceView.visibility == View.INVISIBLE && recognitionText.isNotEmpty()) {
            val isUserA = sourceView == binding.meSpeechText
            updateSpeakLoadAnim(!isUserA, isUserA)
            sourceView.visibility = View.VISIBLE
        }
        // The task check is repeated because the sentence-end branch may have rotated languages
        // and changed state in between.
        if (recognitionText.isNotEmpty() && mTaskId == mCurrentTaskId) {
            setSpeechText(recognitionText, sourceView)
            val translationText = translationBuilder.toString()
            if (translationText.isNotEmpty()) {
                // The translation view is hidden or still shows the "press and speak" hint
                if (translationView.visibility != View.VISIBLE ||
                    translationView.text.toString() == getStringByLanguage(
                        if (lastRecordingMember == MEMBER_RECORDING_ME) converseViewModel?.firstLangCode?.value ?: "en"
                        else converseViewModel?.secondLangCode?.value ?: "en",
                        com.lormetia.translatf.R.string.press_and_speak
                    )
                ) {
                    // Arms the one-time translation animation for the setSpeechText call below.
                    mTranslateAnimDone = true
                    if (translationView.visibility != View.VISIBLE) {
                        translationView.setText("")
                    }
                    updateSpeakLoadAnim(false, false)
                }
                setSpeechText(translationText, translationView, true)
            }
            // Each update rewrites the pending text and the saved history row with the totals so
            // far.
            mText2Translate = recognitionText
            autoSave(recognitionText, translationBuilder.toString())
        }
        // A silence stop or a stopped transcription goes straight to the stop path and also ends
        // any playback; translation is not scheduled.
        if (audioWsStatus == WsConstant.silenceStop || audioWsStatus == WsConstant.transcriptionStopped) {
            Logger2.d(TAG, "\u547d\u4e2dslienceStop")
            stopRecordAudio()
            stopSpeakText()
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, silence stop or transcription stopped")
            return
        }
        // Only a completed transcription or recognition for the current task, not yet posted,
        // makes the result ready.
        mReadyToTranslate = (audioWsStatus == WsConstant.transcriptionCompleted || audioWsStatus == WsConstant.recognitionCompleted) &&
                !mTranslationPosted && mCurrentTaskId == mTaskId
        Logger2.d(TAG, "mReadyToTranslate: $mReadyToTranslate \uff1b mIsManualStopReg\uff1a $mIsManualStopReg ; mTranslationPosted: $mTranslationPosted")
        if (mReadyToTranslate) {
            Logger2.d(TAG, "\u81ea\u52a8\u63d0\u4ea4\u7ffb\u8bd1")
            mText2Translate = recognitionText
            // After a recreation the stop is left to the restored state instead of being sent
            // again.
            if (!isReCreate) {
                autoClickStop()
            }
            Logger2.w(TAG, "<- recordWsTextFinalAllResult.observe() interrupted, ready to translate")
        }
    }

    /**
     * Dictionary source code becomes the converse first code. In the empty state the hints are
     * redrawn in the new language, and the engine is updated on a lifecycle coroutine.
     */
    private fun onSourceLanguageCodeChanged(it: String?) {
        Logger2.i(TAG, "-> sourceLanguageCode.observe(it=$it)")
        converseViewModel?.updateFirstLangCode(it)
        if (currentViewState == VIEW_NONE) setViewVisibleByState(VIEW_NONE)
        lifecycleScope.launch { updateEngineOnFirstChange(this@Face2faceActivity) }
        Logger2.i(TAG, "<- sourceLanguageCode.observe()")
    }

    private fun onTargetLanguageCodeChanged(it: String?) {
        Logger2.i(TAG, "-> targetLanguageCode.observe(it=$it)")
        converseViewModel?.updateSecondLangCode(it)
        if (currentViewState == VIEW_NONE) setViewVisibleByState(VIEW_NONE)
        lifecycleScope.launch { updateEngineOnSecondChange(this@Face2faceActivity) }
        Logger2.i(TAG, "<- targetLanguageCode.observe()")
    }

    /**
     * The first code labels otherLanguageText; the !! throws if the code is null. Clearing
     * mIsSwitchLanguage here is what allows the next rotate.
     */
    private fun onConverseSourceLanguageCodeChanged(it: String?) {
        Logger2.i(TAG, "->converseViewModel sourceLanguageCode.observe(it=$it)")
        binding.otherLanguageText.text = resources.languageDisplayNameForTitleTab(it!!)
        Logger2.d(TAG, "sourceLanguageCode change : currentState: " + currentViewState + ", " +
                "currentViewState: " + (currentViewState == VIEW_NONE))
        if (mNeedSwitchContent) setViewVisibleByState(currentViewState)
        mIsSwitchLanguage.set(false)
        Logger2.i(TAG, "<- sourceLanguageCode.observe()")
    }

    /**
     * The second code labels meLanguageText, the mirror of the first-code handler above.
     */
    private fun onConverseTargetLanguageCodeChanged(it: String?) {
        Logger2.i(TAG, "-> targetLanguageCode.observe(it=$it)")
        binding.meLanguageText.text = resources.languageDisplayNameForTitleTab(it!!)
        Logger2.d(TAG, "targetLanguageCode change : currentState: " + currentViewState + ", " +
                "is NONE: " + (currentViewState == VIEW_NONE))
        if (mNeedSwitchContent) setViewVisibleByState(currentViewState)
        mIsSwitchLanguage.set(false)
        Logger2.i(TAG, "<- targetLanguageCode.observe()")
    }

    /**
     * Builds the static parts of the screen: outlines, button listeners, play controllers, the
     * rotation icon and the initial empty state.
     */
    private fun initView() {
        Logger4.logTrace(TAG, "-> initView()")

        // The dot's visibility is decided after a background read, so it may appear a moment after
        // the screen.
        lifecycleScope.launch {
            val show = blueDotNeedShow()
            binding.blueDotIcon.visibility = if (show) View.VISIBLE else View.GONE
        }

        // topview
        binding.vapAnimView.apply {
            val provider = MyViewOutlineProvider(DimenHelper.toPx(16))
            provider.applyOutline(this)
            setScaleType(ScaleType.FIT_XY)
        }
        // bottomview
        binding.vapAnimView2.apply {
            val provider = MyViewOutlineProvider(DimenHelper.toPx(16))
            provider.applyOutline(this)
            setScaleType(ScaleType.FIT_XY)
        }

        setLanguageLayout()

        // Auto-play is read from preferences asynchronously; until then the default or restored
        // value applies.
        lifecycleScope.launch {
            mAutoSpeak = this@Face2faceActivity.isF2fAuto()
        }
        // Update play button
        refreshPlayBtn(converseViewModel?.isSpeakingSecond ?: false)

        binding.toolsIconClick.onClick {
            Logger4.logTrace(TAG, "-> ivToolsClick.onClick()")
            EventTracker.logEvent(this@Face2faceActivity, "CO_face_setting_click")
            showBottomToolsDialog()
            Logger4.logTrace(TAG, "<- ivToolsClick.onClick()")
        }

        // The microphone buttons use raw touch listeners rather than click listeners so press and
        // release can be told apart.
        initViewTouch(binding.meSpeakerButton)
        initViewTouch(binding.otherSpeakerButton)
        mF2fConstraintHelper.prepareBinding(this, binding)

        val sharedOutlineProvider = MyViewOutlineProvider(0f, 5)
        sharedOutlineProvider.applyOutline(binding.contentLayout)
        sharedOutlineProvider.applyOutline(binding.mePlayLayout)
        sharedOutlineProvider.applyOutline(binding.otherPlayLayout)

        // Long texts scroll inside their views; resetAudioInfo scrolls both back to the top.
        binding.meSpeechText.movementMethod = ScrollingMovementMethod()
        binding.otherSpeechText.movementMethod = ScrollingMovementMethod()

        // The microphone animations draw with a software layer and without a background.
        binding.meSpeakerAnim.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.meSpeakerAnim.setBackgroundDrawable(null)

        binding.otherSpeakerAnim.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.otherSpeakerAnim.setBackgroundDrawable(null)

        //去掉 view的背景
        binding.otherSpeakerButton.setBackgroundDrawable(null)
        binding.meSpeakerButton.setBackgroundDrawable(null)

        binding.closeIcon.setOnClickListener {
            EventTracker.logEvent(this, "CO_face_exit")
            finish()
        }

        // Reading isPlaying starts playback of meSpeechText through onClickPlay and always reports
        // true; stop() cancels the animation and all TTS output.
        binding.mePlayLayout.audioPlayAnimController = object : HiAudioPlayAnimLayout.AudioPlayAnimController{
            override val isPlaying: Boolean get() {
                onClickPlay(binding.mePlayLayout)
                return true
            }

            override fun stop() {
                binding.mePlayLayout.cancelAnimation()
                TTSPlayManager.getInstance().stopPlay()
                ttsViewModel?.stopPlayback(true)
            }
        }

        binding.otherPlayLayout.audioPlayAnimController = object : HiAudioPlayAnimLayout.AudioPlayAnimController{
            override val isPlaying: Boolean get() {
                Logger4.logTrace(TAG, "-> onHiAudioPlay()")
                onClickPlay(binding.otherPlayLayout)
                Logger4.logTrace(TAG, "<- onHiAudioPlay() returned: true")
                return true
            }

            override fun stop() {
                binding.otherPlayLayout.cancelAnimation()
                TTSPlayManager.getInstance().stopPlay()
                ttsViewModel?.stopPlayback(true)
            }
        }

        //切换模式
        binding.functionTypeIconClick?.setSafeClickListener {
            showLayoutPopupWindow(binding.functionTypeIcon)
            EventTracker.logEvent(this, "CO_face_mode")
        }

        updateRotationIcon()

        // Toggles between the first two layouts. With view 1 the tab selection 1 maps to
        // VALUE_VIEW_ACTIVE_SAME (2); with view 2 the selection 0 maps to DIFF (1). Values 3 and 4
        // do nothing here.
        binding.rotationIconClick?.setSafeClickListener {
            if (currentActiveView == 1) {
                binding.rotationIcon?.rotationX = 180f
                transcribeSetClickListener.onTabItemClick(3, 1)
            } else if (currentActiveView == 2) {
                binding.rotationIcon?.rotationX = 0f
                transcribeSetClickListener.onTabItemClick(3, 0)
            }
        }

        // The local chat entry is hidden on this screen.
        binding.localChatIconClick?.visibility = View.GONE
        binding.localChatIcon?.visibility = View.GONE
        Logger4.logDebug(TAG, "init setViewVisibleByState(VIEW_VISIBLE_STATE_NO_CONTENT)")
        // Starts in state 2, the empty state that shows the "press and speak" hints.
        setViewVisibleByState(2)

        MyViewOutlineProvider(type = 5).applyOutline(binding.toolsIconClick)
        MyViewOutlineProvider(type = 5).applyOutline(binding.localChatIconClick)
        MyViewOutlineProvider(type = 5).applyOutline(binding.functionTypeIconClick)
        MyViewOutlineProvider(type = 5).applyOutline(binding.rotationIconClick)

        Logger4.logTrace(TAG, "<- initView()")
        binding.interviewLayout?.setSafeClickListener {
            speechViewModel?.jump2InterView()
            EventTracker.logEvent(this, "CO_face_interview_click")
        }

    }

    /**
     * All view models come from this activity's ViewModelProvider, so they survive a configuration
     * change and the recreated instance reuses their data.
     */
    private fun initViewModels() {
        converseViewModel = ViewModelProvider(this).get(Face2faceViewModel::class.java)
        speechViewModel = ViewModelProvider(this).get(SpeechViewModel::class.java)
        dictionaryViewModel = ViewModelProvider(this).get(DictionaryViewModel::class.java)
        grammarViewModel = ViewModelProvider(this).get(GrammarViewModel::class.java)
        historyViewModel = ViewModelProvider(this).get(ConverseFragmentViewModel::class.java)
        ttsViewModel = ViewModelProvider(this).get(TTSViewModel::class.java)
        sttViewModel = ViewModelProvider(this).get(STTViewModel::class.java)
        localChatViewModel = ViewModelProvider(this).get(LocalChatViewModel::class.java)
    }

    private fun initViewTouch(view: View) {
        view.setOnTouchListener { view1, event -> touchEvent(view1, event) }
    }

    // 判断点击当前点击话筒是否去选中是来自点击的对侧
    private fun isClickOpposite(view: View): Boolean {
        // Only called for programmatic presses from touchEvent's ACTION_DOWN branch.
        val isClickedOther = (view == binding.otherSpeakerButton)
        val isRecordMe = (lastRecordingMember == MEMBER_RECORDING_ME)
        // True when the tapped side differs from the last recorder: tapping otherSpeakerButton after member 1
        // recorded, or tapping any other view after member 2 recorded. With lastRecordingMember 0
        // this is always false. The result is also cached in mIsClickOpposite.
        this.mIsClickOpposite = (isClickedOther && isRecordMe) || (lastRecordingMember == MEMBER_RECORDING_OTHER && !isClickedOther)
        Logger4.verbose("Face2faceActivity", "isClickedOther:" + isClickedOther + " , isRecordMe : " + isRecordMe + " isClickOpposite : " + mIsClickOpposite)
        return mIsClickOpposite
    }

    /**
     * Inclusive hit test in screen coordinates, matching the raw coordinates of the touch event; a
     * null view never matches.
     */
    private fun isPointInView(view: View?, rawX: Int, rawY: Int): Boolean {
        if (view == null) return false
        val location = IntArray(2).apply { view.getLocationOnScreen(this) }
        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height
        return rawX >= left && rawX <= right && rawY >= top && rawY <= bottom
    }

    /**
     * Recording is inferred from the microphone animations rather than isRecording;
     * observeLastConverse uses this to ignore results while one is running.
     */
    private fun isRecordAudio(): Boolean {
        Logger4.debug("Face2faceActivity", "-> isRecordAudio()")
        val animating = binding.meSpeakerAnim.isAnimating || binding.otherSpeakerAnim.isAnimating
        Logger4.debug("Face2faceActivity", "<- isRecordAudio() returned: " + animating)
        return animating
    }

    private fun isUseEarphoneToRecord(): Boolean {
        Logger4.debug("Face2faceActivity", "-> isUseEarphoneToRecord()")
        // Only true when member 1 is recording while isSpeakingSecond reports true.
        val useEarphone = converseViewModel?.isSpeakingSecond == true && lastRecordingMember == MEMBER_RECORDING_ME
        Logger4.debug("Face2faceActivity", "<- isUseEarphoneToRecord() returned: " + useEarphone)
        return useEarphone
    }

    /**
     * Finalises a recording. When both final texts exist it saves the history row, sets each
     * side's play button from TTS voice availability, then shows state 4 or the empty state, and
     * finally starts auto playback.
     */
    private fun judgeSpeechStatus() {
        // 两个结果都不为null才显示对话记录
        if (!mLastTranslateResult.isNullOrEmpty()) {
            if (!mLastRecognitionResult.isNullOrEmpty()) {
                updateSpeakLoadAnim(false, false)
                isTranslating = true
                mTranslationPosted = true // 标记已发送
                Logger4.info("Face2faceActivity", "manualStopToTranslate , add into history")
                val targetValue = converseViewModel?.secondLangCode?.value ?: ""
                // Same direction rule as autoSave: a current target equal to the second code means
                // the row goes from the first code to the second.
                val isSameLang = mCurrentTargetLan == targetValue
                Logger4.warn("Face2faceActivity", "isLanCodeOk : " + isSameLang + " , target: " + targetValue + " , currentLan: " + mCurrentTargetLan)
                val sourceText = mLastRecognitionResult ?: ""
                val translatedText = mLastTranslateResult ?: ""
                val sourceLanguageCode = if (isSameLang)
                    converseViewModel?.firstLangCode?.value ?: ""
                else
                    converseViewModel?.secondLangCode?.value ?: ""
                val targetLanguageCode = if (isSameLang)
                    converseViewModel?.secondLangCode?.value ?: ""
                else
                    converseViewModel?.firstLangCode?.value ?: ""
                // The row is also kept in mConverseHistory.
                val mConverseHistory = ConverseHistory(
                    word = sourceText,
                    translated = translatedText,
                    from = sourceLanguageCode,
                    to = targetLanguageCode,
                    isLeft = true,
                    millis = System.currentTimeMillis(),
                    parentId = parentId,
                    history_type = 2,
                    taskId = mTaskId,
                ).also { this.mConverseHistory = it }

                // 保存到数据库
                converseViewModel?.saveTranslation(mConverseHistory)
                mSaveHistory = true
                // 设置朗读播放按钮可见标识；仅当语言支持时才显示
                val isSrcSupported = ttsViewModel?.isVoiceAvailable(sourceLanguageCode) ?: true
                Logger4.info("Face2faceActivity", "setSpeakPlay sourceLanguageCode lastRecordingMember == MEMBER_RECORDING_ME : " + (lastRecordingMember == MEMBER_RECORDING_ME) + " , isSupport:" + isSrcSupported)
                // The source-language button sits on the speaker's own side: mePlayLayout when member 1
                // recorded, otherPlayLayout otherwise. The target-language block below then sets the opposite
                // button, so each side gets exactly one visibility write.
                if (lastRecordingMember == MEMBER_RECORDING_ME) {
                    binding.mePlayLayout.visibility = if (isSrcSupported) View.VISIBLE else View.GONE // 朗读原文
                } else {
                    binding.otherPlayLayout.visibility = if (isSrcSupported) View.VISIBLE else View.GONE // 朗读原文
                }

                // 再判断mCurrentTargetLan是否被支持，只有支持时才允许显示/播放
                val isTargetSupported = ttsViewModel?.isVoiceAvailable(mCurrentTargetLan) ?: true
                Logger4.info("Face2faceActivity", "setSpeakPlay mCurrentTargetLan lastRecordingMember == MEMBER_RECORDING_ME : " + (lastRecordingMember == MEMBER_RECORDING_ME) + " , isSupport:" + isTargetSupported)
                if (lastRecordingMember == MEMBER_RECORDING_ME) { //目标语言播放
                    binding.otherPlayLayout.visibility = if (isTargetSupported) View.VISIBLE else View.GONE
                } else {
                    binding.mePlayLayout.visibility = if (isTargetSupported) View.VISIBLE else View.GONE
                }
                binding.rotateIcon.isEnabled = false
            }
        }

        // 根据翻译结果是否为空来决定UI状态
        if (!mLastTranslateResult.isNullOrEmpty()) {
            // A non-empty translation shows the result state; otherwise the screen goes back to
            // the empty hints.
            setViewVisibleByState(4)// 翻译走流程
        } else {
            Logger4.info("Face2faceActivity", "mLastTranslateResult empty")
            setViewVisibleByState(2)
        }
        isTranslating = false

        // 自动播放功能
        if (mAutoSpeak && !mLastTranslateResult.isNullOrEmpty()) {
            // 根据实际的说话人和当前显示的语言选择对应的翻译文字
            mCurrentReader = if ((lastRecordingMember == MEMBER_RECORDING_ME)) binding.otherSpeechText else binding.meSpeechText
            // Bluetooth playback is chosen only when the other party (2) spoke and
            // isSpeakingSecond is true, i.e. the translation is played back to the first party's
            // earphone.
            val isPlayInBlueTooth = (lastRecordingMember == MEMBER_RECORDING_OTHER) && (converseViewModel?.isSpeakingSecond == true)
            Logger4.info("Face2faceActivity", "mAutoSpeak  mLastTranslateResult : " + mLastTranslateResult + " , isPlayInBlueTooth : " + isPlayInBlueTooth + " , mCurrentTargetLan : " + mCurrentTargetLan)
            speakText(mLastTranslateResult ?: "", mCurrentTargetLan, isPlayInBlueTooth, true)
        }
    }

    /**
     * Opens the language sheet for slot 18 with the current dictionary source preselected;
     * meLanguageText's click handler calls this.
     */
    private fun onClickFirstLanguage() {
        Logger4.debug("Face2faceActivity", "-> onClickFirstLanguage()")
        val value = dictionaryViewModel?.getSourceLanguage()?.value
        val intent = SheetActivity.createLanguageIntent(this,  18,  false,  value)
        doubleClick().guardedClick { launchIntent(languageLauncher, intent) }
        Logger4.debug("Face2faceActivity", "<- onClickFirstLanguage()")
    }

    /**
     * Plays one side's text in that side's language. The me side reads meSpeechText in the second
     * code, through the earphone when isSpeakingSecond is true; the other side reads
     * otherSpeechText in the first code, never through the earphone. A view whose id matches
     * neither branch does nothing.
     */
    private fun onClickPlay(view: View) {
        Logger4.debug("Face2faceActivity", "-> onClickPlay(view=" + view + ")")
        if (FastClickUtils.isFastClick(view)) {
            Logger4.warn("Face2faceActivity", "<- onClickPlay() interrupted, invalid click")
            return
        }
        when (view.id) {
            R.id.iv_me_play -> {
                binding.otherPlayLayout.cancelAnimation()
                val currentText = binding.meSpeechText.getText()
                    .toString()
                mCurrentReader = binding.meSpeechText
                // Resetting otherSpeechText to its own text re-renders it, dropping any highlight left from a
                // previous read-aloud on that view.
                binding.otherSpeechText.setText(binding.otherSpeechText.getText().toString())
                val value = converseViewModel?.secondLangCode?.value ?: "en"
                val isPlayInBluetooth = converseViewModel?.isSpeakingSecond == true //本人
                speakText(currentText,value, isPlayInBluetooth)
                EventTracker.logEvent(this, "CO_play_click")
            }
            R.id.iv_other_play -> {
                binding.mePlayLayout.cancelAnimation()
                val currentText = binding.otherSpeechText.getText()
                    .toString()
                mCurrentReader = binding.otherSpeechText
                binding.meSpeechText.setText(binding.meSpeechText.getText().toString())
                val value = converseViewModel?.firstLangCode?.value ?: "en"
                speakText(currentText,value, false) //对侧
                EventTracker.logEvent(this, "CO_play_click")

            }
        }
        Logger4.debug("Face2faceActivity", "<- onClickPlay()")
    }

    /**
     * Choosing the current mode only closes the popup.
     */
    private fun onClickPopFace2face() {
        if (mLayoutPopupWindow?.isShowing == true) {
            mLayoutPopupWindow?.dismiss()
        }
        mLayoutPopupWindow = null
    }

    /**
     * On a grant it records downTime, ends a previous session if the press came from the opposite
     * side, sets the speaking member from the pressed button and posts message 10 after 300 ms. A
     * grant while already recording on the same side schedules nothing; that press is handled as a
     * stop by touchEvent.
     */
    private fun onPermissionResult(it: Boolean) {
        Logger2.trace(TAG, "-> permissionLauncher.onActivityResult(it=$it)")
        if (!it) {
            // A denial within 300 ms of the request means the system dialog never appeared, so
            // when no rationale may be shown the user gets an explanatory dialog instead of a
            // silent failure.
            if (SystemClock.elapsedRealtime() - mRequestPermissionTime <= 300L
                && !PermissionRationale.shouldShow(this, "android.permission.RECORD_AUDIO")
            ) {
                val string = getString(R.string.need_permission_reminder, "[RECORD_AUDIO]")
                val dialog = PermissionDialog(this, string)
                mPermissionDialog?.dismiss()
                mPermissionDialog = dialog
                dialog.setCancelable(false)
                dialog.setPerClickListener(SettingsPermissionCallback(dialog, this))
                dialog.show()
                Logger2.debug(TAG, "<- permissionLauncher.onActivityResult() interrupted, permission permanently denied")
                return
            }
            Logger2.debug(TAG, "<- permissionLauncher.onActivityResult() interrupted, permission denied")
            return
        }
        downTime = System.currentTimeMillis()
        Logger2.debug(
            TAG,
            "isRecording $isRecording mIsClickOpposite: $mIsClickOpposite mRecordingViewIdBeforeRecordPermission: $mRecordingViewIdBeforeRecordPermission"
        )
        if (!isRecording || mIsClickOpposite) {
            if (mIsClickOpposite) {
                trackEvent("CO_face_playback_mic_click")
                mTaskId = ""
                resetAudioInfo()
                stopRecordAudio()
            }
            // A view id that is neither microphone button leaves lastRecordingMember unchanged.
            when (mRecordingViewIdBeforeRecordPermission) {
                R.id.iv_me_speaker -> lastRecordingMember = MEMBER_RECORDING_ME
                R.id.iv_other_speaker -> lastRecordingMember = MEMBER_RECORDING_OTHER
            }
            Logger2.debug(TAG, "isRecording sendEmptyMessageDelayed")
            // Start recording shortly after the permission was granted
            handler.removeMessages(10)
            handler.sendEmptyMessageDelayed(10, 300L)
            // Results are cleared immediately, before the delayed start runs.
            resetAudioInfo()
        }
        Logger2.trace(TAG, "<- permissionLauncher.onActivityResult()")
    }

    /**
     * Starts the local server session only if every requested permission was granted; otherwise
     * the denied names are only logged.
     */
    private fun onServerPermissionResult(permissions: Map<String, Boolean>) {
        val denied = permissions.filter { !it.value }
        if (denied.isEmpty()) {
            LocalServerManager.getInstance().startServer()
            LocalServerManager.getInstance().addListener(localServerListener)
            enterLocalSession()
            return
        }
        ("以下权限被拒绝: " + denied.keys).printLog(TAG)
    }

    /**
     * Expects the scanner to return a JSON ConnectInfo. A parse failure, or a JSON "null" that
     * makes the !! throw, is caught and only logged.
     */
    private fun onQrCodeResult(it: ActivityResult) {
        Logger2.trace(TAG, "-> qrCodeLauncher.onActivityResult(it=$it)")
        if (it.resultCode == RESULT_OK) {
            val stringExtra = it.data?.getStringExtra("KEY_SCAN_RESULT")
            if (!stringExtra.isNullOrEmpty()) {
                try {
                    localConnectJson = stringExtra
                    val info = Gson().fromJson(stringExtra, ConnectInfo::class.java)
                    LocalServerManager.getInstance().connect(info!!)
                    enterLocalSession()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.debug(TAG, "二维码解析出错,非ConnectInfo对应类型：" + e.message)
                }
            }
        }
    }

    /**
     * Stops an active recording, records type 2 for the next face-to-face entry, opens the
     * walkie-talkie screen with the same parent id and closes this one.
     */
    private fun onClickPopInterphone() {
        if (isRecording) {
            handler.removeMessages(10)
            handler.sendEmptyMessage(11)
        }
        trackEvent("CO_face_talkie_click")
        val options = ActivityOptions
            .makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out)
        val i = Intent(this, InterphoneActivity::class.java)
        i.putExtra("parent_id", parentId)
        HiSPUtil.instance.putInt("to_f2f_type", 2)
        safeStartActivity(i, options.toBundle())
        finish()
    }

    private fun onClickPopInterpreter() {
        trackEvent("CO_face_chat_click")
        toConversationActivity()
    }

    /**
     * Swaps the language pair. It reads the dictionary's target as the new source and its source
     * as the new target, persists them to slots 17 and 18 on IO and re-initialises the engines
     * through setLanguage.
     */
    private fun onClickRotate(
        view: View?,
        needSwitchContent: Boolean? = true,
        isAutoPlay: Boolean? = true
    ) {
        Logger2.trace(TAG, "-> onClickRotate(view=$view, needSwitchContent=$needSwitchContent, isAutoPlay=$isAutoPlay)")
        if (FastClickUtils.isFastClick(view)) {
            Logger2.debug(TAG, "<- onClickRotate() interrupted, invalid click")
            return
        }

        // A manual swap is refused while text is being read or either loader is fully visible;
        // automatic swaps from result handling skip this check.
        if (isAutoPlay == false) {
            if (mIsReadingText) {
                Logger2.debug(TAG, "<- onClickRotate() interrupted, reading text or animation running")
                return
            }

            if (binding.otherSpeakLoadAnim.alpha == 1f) {
                Logger2.debug(TAG, "<- onClickRotate() interrupted, reading text or animation running")
                return
            }

            if (binding.meSpeakLoadAnim.alpha == 1f) {
                Logger2.debug(TAG, "<- onClickRotate() interrupted, reading text or animation running")
                return
            }
        }

        val source = dictionaryViewModel?.getTargetLanguage()?.value
        if (source == null) {
            Logger2.debug(TAG, "<- onClickRotate() interrupted, source language is null")
            return
        }

        val target = dictionaryViewModel?.getSourceLanguage()?.value
        if (target == null) {
            Logger2.debug(TAG, "<- onClickRotate() interrupted, target language is null")
            return
        }

        // Blocks a second swap until the converse observers have received the previous one.
        if (mIsSwitchLanguage.get()) {
            Logger2.info(TAG, "未完成切换，丢弃~")
            Logger2.debug(TAG, "<- onClickRotate() interrupted, language switch not finished")
            return
        }

        mNeedSwitchContent = needSwitchContent ?: true
        mIsSwitchLanguage.set(true)

        dictionaryViewModel?.exchangeLanguage(this, source, target)

        lifecycleScope.launch(Dispatchers.IO) {
            saveLanguageTag(this@Face2faceActivity, listOf(17), source)
            saveLanguageTag(this@Face2faceActivity, listOf(18), target)
        }

        setLanguage(source, target)

        // A swap made without moving text marks the first speaker as active in the view model.
        if (needSwitchContent == false) {
            converseViewModel?.isSpeakingFirst = true
        }
        // In the result state both texts and both play-button visibilities trade places, so each
        // text stays under the language it is written in.
        if (currentViewState == 4 && needSwitchContent == true) {
            Logger2.info(TAG, "触发交换文本逻辑")
            val scrollContentText = binding.otherSpeechText.text
            binding.otherSpeechText.text = binding.meSpeechText.text
            binding.meSpeechText.text = scrollContentText
            val scrollContentTranslatedText = binding.otherPlayLayout.visibility
            binding.otherPlayLayout.visibility = binding.mePlayLayout.visibility
            binding.mePlayLayout.visibility = scrollContentTranslatedText
        }
        Logger2.trace(TAG, "<- onClickRotate()")
    }

    /**
     * Opens the language sheet for slot 17 with the current dictionary target preselected;
     * otherLanguageText's click handler calls this.
     */
    private fun onClickSecondLanguage() {
        Logger2.trace(TAG, "-> onClickSecondLanguage()")
        val selectLanguage = dictionaryViewModel?.getTargetLanguage()?.value
        val intent = SheetActivity.createLanguageIntent(
            this,
            17,
            false,
            selectLanguage
        )
        // The sheet opens only through doubleClick().guardedClick, which gates the launch.
        doubleClick().guardedClick {
            languageLauncher.safeLaunch(intent)
        }
        Logger2.trace(TAG, "<- onClickSecondLanguage()")
    }

    /**
     * Message 10 starts recording and 11 stops it. 20 is the fetch timeout from startTimeout:
     * sixty seconds after a start, a recording still in progress gets its pending start removed
     * and a stop queued.
     */
    private fun onHandleMsg(msg: Message) {
        when (msg.what) {
            // Start recording
            10 -> {
                isRecording = true
                resetVoiceLevel()
                startRecordAudio()
                // The opposite-side flag is consumed once the new recording starts.
                mIsClickOpposite = false
            }
            // Stop recording
            11 -> {
                isRecording = false
                resetBtnStatus()
                stopRecordAudio()
            }
            20 -> {
                if (isRecording) {
                    handler.removeMessages(10)
                    handler.sendEmptyMessage(11)
                }
            }
        }
    }

    /**
     * Restyles meSpeakerButton for the earphone mode. State 6 keeps its current look, state 7
     * shows a disabled style, and any other state shows the earphone or microphone icon. In state
     * 7 a null isSpeakingSecond counts as earphone mode.
     */
    internal fun refreshPlayBtn(isEarphone: Boolean) {
        Logger2.trace(TAG, "-> refreshPlayBtn(isEarphone=$isEarphone)")
        if (isEarphone && !mIsPostShowEvent) {
            mIsPostShowEvent = true
            trackEvent("CO_face_hp_show")
        }
        when (currentViewState) {
            STATE_FIRST_SPEAKING -> {
                // The button keeps its current look in this state
            }
            STATE_SECOND_SPEAKING -> {
                if (converseViewModel?.isSpeakingSecond != false) {
                    binding.meSpeakerButton.backgroundRes(R.drawable.face_to_face_earn_button_disable_bg)
                        .image(null)
                        .imageTint(null)
                } else {
                    binding.meSpeakerButton.backgroundRes(R.drawable.face_to_face_button_disable_bg)
                        .image(null)
                        .imageTint(null)
                }
            }
            else -> {
                if (isEarphone) {
                    binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56)
                        .imageRes(R.drawable.f2f_earphone_icon)
                        .imageTintRes(R.color.real_white)
                } else {
                    binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56)
                        .imageRes(R.drawable.ic_speech_record_icon)
                        .imageTint(null)
                }
            }
        }
        Logger2.trace(TAG, "<- refreshPlayBtn()")
    }

    /**
     * Clears every text, buffer and session flag so the next recording starts empty; mTaskId and
     * lastRecordingMember are not touched here.
     */
    private fun resetAudioInfo() {
        mLastRecognitionResult = ""
        mTmpRecognitionResult = ""
        mText2Translate = ""
        mTranslatedResult = ""
        mReadyToTranslate = false
        mIsManualStopReg = false
        isTranslating = false
        mIsReadingText = false
        binding.otherSpeechText.scrollTo(0, 0)
        binding.meSpeechText.scrollTo(0, 0)
        mTmpTranslateResult = ""
        mLastTranslateResult = ""
        mSaveHistory = false
        mIsTtsError = false
    }

    /**
     * Stops both microphone animations and gives both buttons their idle look; the me button's
     * icon follows isSpeakingSecond.
     */
    private fun resetBtnStatus() {
        Logger4.trace(TAG, "-> resetBtnStatus()")
        binding.otherSpeakerAnim.visibility = View.INVISIBLE
        binding.otherSpeakerAnim.cancelAnimation()

        binding.meSpeakerAnim.visibility = View.INVISIBLE
        binding.meSpeakerAnim.cancelAnimation()

        binding.meSpeakerButton.isEnabled = true
        if (converseViewModel?.isSpeakingSecond == false) {
            binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56)
                .imageRes(R.drawable.ic_speech_record_icon).imageTint(null)
        } else {
            binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56)
                .imageRes(R.drawable.f2f_earphone_icon).imageTintRes(R.color.real_white)
        }
        binding.otherSpeakerButton.isEnabled = true
        binding.otherSpeakerButton.imageRes(R.drawable.ic_speech_record_icon)
        Logger4.trace(TAG, "<- resetBtnStatus()")
    }

    /**
     * Clears the silence-detection state so an earlier recording's samples cannot trigger an early
     * stop.
     */
    private fun resetVoiceLevel() {
        runSafely {
            preL0Time = 0
            rmsdBSamples.clear()
        }
    }

    /**
     * Reads back every key written by saveParams. It can run both from onRestoreInstanceState and
     * from onCreate's coroutine, and each run overwrites the same fields.
     */
    private fun restoreParams(bundle: Bundle) {
        isPopFunctionShow =
            bundle.containsKey(IS_POP_FUNCTION_SHOW) && bundle.getBoolean(IS_POP_FUNCTION_SHOW)

        mLastRecognitionResult = bundle.getString("mLastRecognitionResult", "")
        mTmpRecognitionResult = bundle.getString("mTmpRecognitionResult", "")
        mLastTranslateResult = bundle.getString("mLastTranslateResult", "")
        mTmpTranslateResult = bundle.getString("mTmpTranslateResult", "")
        mTaskId = bundle.getString("mTaskId", "0")
        mCurrentTaskId = bundle.getString("mCurrentTaskId", "-1")
        lastRecordingMember = bundle.getInt("lastRecordingMember", MEMBER_RECORDING_NONE)
        isRecording = bundle.getBoolean("isRecording", false)
        mIsManualStopReg = bundle.getBoolean("mIsManualStopReg", false)
        mReadyToTranslate = bundle.getBoolean("mReadyToTranslate", false)
        mText2Translate = bundle.getString("mText2Translate", "")
        mCurrentSourceLan = bundle.getString("mCurrentSourceLan", "")
        mCurrentTargetLan = bundle.getString("mCurrentTargetLan", "")
        currentViewState = bundle.getInt("currentViewState", 2)
        mIsClickOpposite = bundle.getBoolean("mIsClickOpposite", false)
        mIsTtsError = bundle.getBoolean("mIsTtsError", false)
        mSaveHistory = bundle.getBoolean("mSaveHistory", false)
        mTranslateAnimDone = bundle.getBoolean("mTranslateAnimDone", false)
        mNeedSwitchContent = bundle.getBoolean("mNeedSwitchContent", false)
        mAutoSpeak = bundle.getBoolean("mAutoSpeak", true)
        // An absent or unreadable mode falls back to WS.
        sttType = bundle.getSerializable("sttType") as STTType? ?: STTType.WS
        useGoogleRecognizer = bundle.getBoolean("useGoogleRecognizer", false)
        mIsReadingText = bundle.getBoolean("mIsReadingText", false)
        mSpeakingLanCode = bundle.getString("mSpeakingLanCode", "")
        mCurrentReaderText = bundle.getString("mCurrentReaderText", "")
        isAutoPlaying.set(bundle.getBoolean("isAutoPlaying", false))

        // The reader view is restored by matching the saved view id against the two text views; an
        // unknown id leaves no reader.
        val readerId = bundle.getInt("mCurrentReader", 0)
        mCurrentReader = when (readerId) {
            binding.otherSpeechText.id -> binding.otherSpeechText
            binding.meSpeechText.id -> binding.meSpeechText
            else -> null
        }
    }

    /**
     * Writes the session to the Bundle under keys that restoreParams reads back one for one; the
     * popup flag is written only when it is non-null.
     */
    private fun saveParams(bundle: Bundle) {
        isPopFunctionShow?.let {
            bundle.putBoolean(IS_POP_FUNCTION_SHOW, it)
        }

        bundle.putString("mLastRecognitionResult", mLastRecognitionResult)
        bundle.putString("mTmpRecognitionResult", mTmpRecognitionResult)
        bundle.putString("mLastTranslateResult", mLastTranslateResult)
        bundle.putString("mTmpTranslateResult", mTmpTranslateResult)
        bundle.putString("mTaskId", mTaskId)
        bundle.putString("mCurrentTaskId", mCurrentTaskId)
        bundle.putInt("lastRecordingMember", lastRecordingMember)
        bundle.putBoolean("isRecording", isRecording)
        bundle.putBoolean("mIsManualStopReg", mIsManualStopReg)
        bundle.putBoolean("mReadyToTranslate", mReadyToTranslate)
        bundle.putString("mText2Translate", mText2Translate)
        bundle.putString("mCurrentSourceLan", mCurrentSourceLan)
        bundle.putString("mCurrentTargetLan", mCurrentTargetLan)
        bundle.putInt("currentViewState", currentViewState)
        bundle.putBoolean("mIsClickOpposite", mIsClickOpposite)
        bundle.putBoolean("mIsTtsError", mIsTtsError)
        bundle.putBoolean("mSaveHistory", mSaveHistory)
        bundle.putBoolean("mTranslateAnimDone", mTranslateAnimDone)
        bundle.putBoolean("mNeedSwitchContent", mNeedSwitchContent)
        bundle.putBoolean("mAutoSpeak", mAutoSpeak)
        bundle.putSerializable("sttType", sttType)
        bundle.putBoolean("useGoogleRecognizer", useGoogleRecognizer)
        bundle.putBoolean("mIsReadingText", mIsReadingText)
        bundle.putString("mSpeakingLanCode", mSpeakingLanCode)
        bundle.putString("mCurrentReaderText", mCurrentReader?.text?.toString())
        bundle.putBoolean("isAutoPlaying", isAutoPlaying.get())

        mCurrentReader?.let {
            bundle.putInt("mCurrentReader", it.id)
        }
    }

    /**
     * Saves a result that never reached the normal finalisation. haveFinalResult true saves the
     * totals; false saves only the streaming partial, and returns early when both partials are
     * empty.
     */
    private fun saveUmCompletedResult(haveFinalResult: Boolean? = true) {
        Logger4.trace(TAG, "-> saveUmCompletedResult(haveFinalResult=$haveFinalResult)")

        Logger4.debug(
            TAG,
            "saveUmCompletedResult mIsClickOpposite: $mIsClickOpposite mReadyToTranslate:$mReadyToTranslate"
        )

        if (haveFinalResult == false
            && mTmpTranslateResult.isNullOrEmpty()
            && mTmpRecognitionResult.isNullOrEmpty()
        ) {
            Logger4.debug(TAG, "no content to saveUmCompletedResult mIsClickOpposite")
            Logger4.warn(TAG, "<- saveUmCompletedResult() interrupted, no content to save")
            return
        }

        val recResult =
            if (haveFinalResult == true) mLastRecognitionResult ?: "" else mTmpRecognitionResult
        val transResult =
            if (haveFinalResult == true) mLastTranslateResult ?: "" else mTmpTranslateResult
        // The row is written only when the stop came from an opposite-side press before the result
        // was ready; the direction uses the same rule as autoSave.
        if (!mReadyToTranslate && mIsClickOpposite) {
            Logger4.info(TAG, "saveUmCompletedResult save in Db, parentId : $parentId")
            val isTop = mCurrentTargetLan == (converseViewModel?.secondLangCode?.value ?: "")
            val firstTag =
                if (isTop) converseViewModel?.firstLangCode?.value ?: ""
                else converseViewModel?.secondLangCode?.value ?: ""
            val secondTag =
                if (isTop) converseViewModel?.secondLangCode?.value ?: ""
                else converseViewModel?.firstLangCode?.value ?: ""

            val item = ConverseHistory(
                word = recResult,
                translated = transResult,
                from = firstTag,
                to = secondTag,
                isLeft = true,
                millis = System.currentTimeMillis(),
                parentId = parentId,
                history_type = 2,
                taskId = mTaskId,
            )
            converseViewModel?.saveTranslation(item)

            mSaveHistory = true
        }
        Logger4.trace(TAG, "<- saveUmCompletedResult()")
    }

    /**
     * Pushes one language pair into every view model and reloads both engines. Both codes must be
     * non-null: the !! throws otherwise. It is called at startup, on each resume and on every
     * swap.
     */
    private fun setLanguage(inputFirstLangCode: String?, inputSecondLangCode: String?) {
        Logger4.trace(
            TAG,
            "-> setLanguage(inputFirstLangCode=$inputFirstLangCode, inputSecondLangCode=$inputSecondLangCode)"
        )

        // set language codes to view model.
        sttViewModel?.init(
            applicationContext, inputFirstLangCode!!, inputSecondLangCode!!,
            WsConstant.SCENE.SCENE_FACE_TO_FACE,
        )

        speechViewModel?.init(
            this@Face2faceActivity,
            inputFirstLangCode,
            inputSecondLangCode
        )

        dictionaryViewModel?.setLanguageCodes(this, inputFirstLangCode, inputSecondLangCode)
        converseViewModel?.updateLanguageTags(
            this,
            inputFirstLangCode,
            inputSecondLangCode,
            parentId
        )

        loadEngine(inputFirstLangCode!!, inputSecondLangCode!!)
        Logger4.trace(TAG, "<- setLanguage()")
    }

    /**
     * setup language layout, for language selection and rotate.
     */
    private fun setLanguageLayout() {
        Logger4.trace(TAG, "-> setLanguageLayout()")
        binding.meLanguageText.setOnClickListener { onClickFirstLanguage() }
        binding.otherLanguageText.setOnClickListener { onClickSecondLanguage() }

        // rotate language layout.
        binding.rotateIcon.setOnClickListener { view ->
            Logger4.trace(TAG, "-> ivRotate.setOnClickListener()")
            if (binding.otherSpeakLoadAnim.alpha == 1f
                || binding.meSpeakLoadAnim.alpha == 1f
                || isTranslating
            ) {
                Logger4.warn(TAG, "ivRotate rotate cancel")
                Logger4.warn(TAG, "<- ivRotate.setOnClickListener() interrupted, animation running or translating")
                return@setOnClickListener
            }
            onClickRotate(view, isAutoPlay = false)
            CoroutineBuilders.runInScope(lifecycleScope, CoroutineDispatchers.main()) {
                SetLanguageLayoutAction(this@Face2faceActivity).run()
            }
            Logger4.trace(TAG, "<- ivRotate.setOnClickListener()")
        }
        Logger4.trace(TAG, "<- setLanguageLayout()")
    }

    /**
     * Shows or hides the meSpeakerAnim recording animation and restyles meSpeakerButton. When not recording, the icon
     * tint depends on whether the second speaker is active.
     */
    fun setMePlayBtnState(isRecording: Boolean) {
        Logger2.trace(TAG, "-> setMePlayBtnState(isRecording=$isRecording)")
        // Recording shows the animation and the recording icon; idle cancels the animation and
        // shows the earphone icon, white-tinted only when isSpeakingSecond is true.
        if(isRecording){
            binding.meSpeakerAnim.visibility = View.VISIBLE
            binding.meSpeakerAnim.playAnimation()
            binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.ic_recording_icon).imageTintRes(0)
        } else {
            binding.meSpeakerAnim.cancelAnimation()
            binding.meSpeakerAnim.visibility = View.GONE
            if (converseViewModel?.isSpeakingSecond == true) {
                binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.f2f_earphone_icon).imageTintRes(R.color.real_white)
            } else {
                binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.f2f_earphone_icon).imageTint(null)
            }
        }
        Logger2.trace(TAG, "<- setMePlayBtnState()")
    }

    /**
     * Draws text after layout so the view width is known. At 32 sp bold, text needing at most 5
     * view widths keeps 32 sp, more drops to 24. Example: width 900 px and text 3600 px gives 4
     * lines and 32; 6000 px gives about 6.7 lines and 24.
     */
    fun setSpeechText(text: String, speechTextView: AnimatedTextView, isConverse: Boolean? = false) {
        Logger2.trace(TAG, "-> setSpeechText(text=$text, speechTextView=$speechTextView, isConverse=$isConverse)")
        speechTextView.post {
            val originSizePix = speechTextView.textSize
            // A view already at 24 dp is not resized again for the rest of the session's updates.
            if (speechTextView.textSize != 24f.dpToPxFromContext()) {
                val paint = Paint()
                val wV = speechTextView.width
                paint.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    32f,
                    speechTextView.resources.displayMetrics
                )
                paint.isFakeBoldText = true
                val wT = paint.measureText(text)
                val lN = wT / wV
                val maxSize = 32f
                val minSize = 24f
                val textSizePix = (if (lN <= 5) maxSize else minSize).dpToPxFromContext()
                logDebug("wV(45f):$wV, wT:$wT, lN: $lN")
                logDebug("originS: $originSizePix textSizePix:$textSizePix, maxSize:${maxSize.dpToPxFromContext()}, minSize:${minSize.dpToPxFromContext()}, wV:$wV, wT:$wT, lN: $lN, t:$text")

                // The size is only reduced or pulled back into the 24–32 range, never raised
                // within it. A view at 32 moves to 24 when the text grows, but a view that is
                // between the bounds and below the chosen size is left as is.
                if ((originSizePix > textSizePix)
                    || (originSizePix < minSize.dpToPxFromContext())
                    || (originSizePix > maxSize.dpToPxFromContext())) {
                    speechTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (lN <= 5) maxSize else minSize)
                } else {
                    Logger2.warn(TAG, "字体回跳，丢弃~")
                }
            }
            // Translations are drawn in the highlight colour, source text in the normal text
            // colour.
            speechTextView.setTextColor(ContextCompat.getColor(this, if (isConverse == true) R.color.color_0075FF else R.color.color_09090B))
            speechTextView.text = text

            // The animation plays once per result, on the side that receives the translation.
            if (isConverse == true && mTranslateAnimDone) {
                Logger2.info(TAG, "setSpeechText animator done")
                // A member value of 1 animates vapAnimView. Any other value animates vapAnimView2.
                if (lastRecordingMember == MEMBER_RECORDING_ME){
                    binding.vapAnimView.startPlay(binding.vapAnimView.context.assets, animFileName)
                } else {
                    binding.vapAnimView2.startPlay(binding.vapAnimView.context.assets, animFileName)
                }

                speechTextView.startAnimation(400, 400, 200)
                mTranslateAnimDone = false
            }
        }
        Logger2.trace(TAG, "<- setSpeechText()")
    }

    /**
     * Stores the state before applying it. A value with no branch below changes nothing.
     */
    fun setViewVisibleByState(state: Int) {
        // The state is stored before any branch runs, so state 2 may call itself again without
        // losing the value.
        Logger2.trace(TAG, "-> setViewVisibleByState(state=$state)")
        currentViewState = state
        when (state) {
            // Empty state: both sides are enabled and show the "press and speak" hint in their own
            // language; the other side uses the first code and the me side the second code.
            VIEW_VISIBLE_STATE_NO_CONTENT -> {
                Logger2.warn(TAG, "status: VIEW_VISIBLE_STATE_NO_CONTENT")
                disMissSelfieVIew()
                binding.meSpeechText.visibility = View.VISIBLE
                binding.otherSpeechText.visibility = View.VISIBLE
                binding.otherLanguageText.isEnabled = true
                binding.otherLanguageText.setTextColor(ContextCompat.getColor(this, R.color.color_09090B))
                binding.otherSpeakerButton.isEnabled = true
                binding.otherSpeakerButton.imageRes(R.drawable.ic_speech_record_icon)
                binding.otherSpeakerAnim.visibility = View.INVISIBLE
                binding.otherSpeakerAnim.cancelAnimation()
                binding.otherSpeechText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.otherSpeechText.setTextColor(ContextCompat.getColor(this, R.color.color_C7CAD1))
                binding.otherSpeechText.text = getStringByLanguage(converseViewModel?.firstLangCode?.value ?: "en", R.string.press_and_speak)
                binding.otherPlayLayout.visibility = View.INVISIBLE
                binding.meLanguageText.isEnabled = true
                binding.meLanguageText.setTextColor(ContextCompat.getColor(this, R.color.color_09090B))
                binding.meSpeakerButton.isEnabled = true
                // A null isSpeakingSecond is treated as earphone mode here.
                if (converseViewModel?.isSpeakingSecond != false) {
                    binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.f2f_earphone_icon).imageTintRes(R.color.real_white)
                } else {
                    binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.ic_speech_record_icon).imageTintRes(0)
                }
                binding.meSpeakerAnim.visibility = View.INVISIBLE
                binding.meSpeakerAnim.cancelAnimation()
                binding.meSpeechText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.meSpeechText.setTextColor(ContextCompat.getColor(this, R.color.color_C7CAD1))
                binding.meSpeechText.text = getStringByLanguage(converseViewModel?.secondLangCode?.value ?: "en", R.string.press_and_speak)
                binding.mePlayLayout.visibility = View.INVISIBLE
                // The play layouts come back only when both the last recognition and
                // the last translation are non-empty.
                if (!mLastTranslateResult.isNullOrEmpty() && !mLastRecognitionResult.isNullOrEmpty()) {
                    binding.otherPlayLayout.visibility = View.VISIBLE
                    binding.mePlayLayout.visibility = View.VISIBLE
                }
                binding.rotateIcon.isEnabled = true

                // Both loaders are stopped, which also makes both texts visible again.
                updateSpeakLoadAnim(false, false)
            }
            // This state makes the me side the recording side: it starts meSpeakerAnim via
            // setMePlayBtnState(true), disables rotateIcon, and hides meSpeechText at the end.
            STATE_FIRST_SPEAKING -> {
                binding.otherLanguageText.setTextColor(ContextCompat.getColor(this, R.color.color_C7CAD1))
                binding.otherSpeakerButton.imageRes(R.drawable.ic_speech_record_icon)
                binding.otherSpeakerAnim.visibility = View.INVISIBLE
                binding.otherSpeakerAnim.cancelAnimation()
                binding.otherSpeechText.visibility = View.VISIBLE
                binding.otherSpeechText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.otherSpeechText.setTextColor(ContextCompat.getColor(this, R.color.color_C7CAD1))
                binding.otherSpeechText.text = getStringByLanguage(converseViewModel?.firstLangCode?.value ?: "en", R.string.listening)
                binding.otherPlayLayout.visibility = View.INVISIBLE
                binding.meLanguageText.isEnabled = true
                binding.meLanguageText.setTextColor(ContextCompat.getColor(this, R.color.color_09090B))
                binding.meSpeakerButton.isEnabled = true
                setMePlayBtnState(true)
                binding.meSpeechText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.meSpeechText.setTextColor(ContextCompat.getColor(this, R.color.color_C7CAD1))
                binding.meSpeechText.text = getStringByLanguage(converseViewModel?.secondLangCode?.value ?: "en", R.string.listening)
                binding.mePlayLayout.visibility = View.INVISIBLE
                binding.rotateIcon.isEnabled = false

                updateSpeakLoadAnim(true, false)
                // Hidden after updateSpeakLoadAnim so the load animation is set up before meSpeechText
                // disappears.
                binding.meSpeechText.visibility = View.INVISIBLE
            }
            // Result state: both sides are enabled and idle again.
            VIEW_VISIBLE_STATE_RESULT_OK -> {
                Logger2.warn(TAG, "status: VIEW_VISIBLE_STATE_RESULT_OK")
                // The speech texts are made visible only when their loading overlays are fully transparent,
                // so a visible result card is not covered.
                if (binding.meSpeakLoadAnim.alpha == 0f) {
                    binding.meSpeechText.visibility = View.VISIBLE
                }
                if (binding.otherSpeakLoadAnim.alpha == 0f) {
                    binding.otherSpeechText.visibility = View.VISIBLE
                }
                binding.otherLanguageText.isEnabled = true
                binding.otherLanguageText.setTextColor(ContextCompat.getColor(this, R.color.color_09090B))
                binding.otherSpeakerButton.isEnabled = true
                binding.otherSpeakerAnim.visibility = View.INVISIBLE
                binding.otherSpeakerAnim.cancelAnimation()
                binding.otherSpeakerButton.imageRes(R.drawable.ic_speech_record_icon)
                binding.meLanguageText.isEnabled = true
                binding.meLanguageText.setTextColor(ContextCompat.getColor(this, R.color.color_09090B))
                binding.meSpeakerButton.isEnabled = true
                binding.meSpeakerAnim.visibility = View.INVISIBLE
                binding.meSpeakerAnim.cancelAnimation()
                if (converseViewModel?.isSpeakingSecond != false) {
                    binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.f2f_earphone_icon).imageTintRes(R.color.real_white)
                } else {
                    binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.ic_speech_record_icon).imageTint(null)
                }
                binding.rotateIcon.isEnabled = true
                // With nothing recognised and no translation, the result state falls back to the
                // empty state.
                if (!isTranslating && mLastRecognitionResult.isNullOrEmpty() && mTranslatedResult.isEmpty()) {
                    binding.meSpeechText.visibility = View.VISIBLE
                    binding.otherSpeechText.visibility = View.VISIBLE
                    Logger2.warn(TAG, "空态处理 setViewVisibleByState(VIEW_VISIBLE_STATE_NO_CONTENT)")
                    setViewVisibleByState(VIEW_VISIBLE_STATE_NO_CONTENT)
                }
            }
            // Mirror of state 6 for the other side: otherSpeakerAnim is animated, meSpeakerButton is
            // restyled depending on isSpeakingSecond, and otherSpeechText is hidden at the end.
            STATE_SECOND_SPEAKING -> {
                binding.otherLanguageText.isEnabled = true
                binding.otherLanguageText.setTextColor(ContextCompat.getColor(this, R.color.color_09090B))
                binding.otherSpeakerButton.isEnabled = true
                binding.otherSpeakerAnim.visibility = View.VISIBLE
                binding.otherSpeakerAnim.playAnimation()
                binding.otherSpeakerButton.imageRes(R.drawable.ic_recording_icon)
                binding.otherSpeechText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.otherSpeechText.setTextColor(ContextCompat.getColor(this, R.color.color_C7CAD1))
                // Both texts show a "listening" label in their own language before the speaking
                // side's text is hidden.
                binding.otherSpeechText.text = getStringByLanguage(converseViewModel?.firstLangCode?.value ?: "en", R.string.listening)
                binding.otherPlayLayout.visibility = View.INVISIBLE
                binding.meLanguageText.setTextColor(ContextCompat.getColor(this, R.color.color_C7CAD1))
                if (converseViewModel?.isSpeakingSecond != false) {
                    binding.meSpeakerButton.backgroundRes(R.drawable.face_to_face_earn_button_bg).image(null).imageTint(null)
                } else {
                    binding.meSpeakerButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.ic_speech_record_icon).imageTint(null)
                }
                binding.meSpeakerAnim.visibility = View.INVISIBLE
                binding.meSpeakerAnim.cancelAnimation()
                binding.meSpeechText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.meSpeechText.setTextColor(ContextCompat.getColor(this, R.color.color_C7CAD1))
                binding.meSpeechText.text = getStringByLanguage(converseViewModel?.secondLangCode?.value ?: "en", R.string.listening)
                binding.mePlayLayout.visibility = View.INVISIBLE
                binding.rotateIcon.isEnabled = false

                updateSpeakLoadAnim(false, true)
                binding.otherSpeechText.visibility = View.INVISIBLE
            }
            else -> {

            }
        }
        Logger2.trace(TAG, "<- setViewVisibleByState()")
    }

    /**
     * The settings sheet is created once and reused. Before it shows, high accuracy is forced off
     * in preferences for non-subscribers and local subscribers and in the TTS view model for
     * non-subscribers, and it is never shown on a finishing or destroyed activity.
     */
    private fun showBottomToolsDialog() {
        Logger2.trace(TAG, "-> showBottomToolsDialog()")
        if (mTranscribeSetFragment == null) {
            mTranscribeSetFragment = TranscribeSetFragment.newInstance("from_f2f")
            mTranscribeSetFragment?.setSettingItemClickListener(transcribeSetClickListener)
        }
        val spm = SubscriptionManager
        if (!spm.isSubscriptionUser || spm.isLocalSubscribed) {
            HiSPUtil.putBoolean("isHighAccuracy", false)
        }
        if (!spm.isSubscriptionUser) {
            ttsViewModel?.setHighAccuracy(false)
        }

        if (!isFinishing && !isDestroyed) {
            mTranscribeSetFragment?.safeShow(supportFragmentManager)
        }
    }

    /**
     * The permission is requested on every press; the timestamp lets onPermissionResult spot an
     * immediate denial.
     */
    private fun showFunAudioImplBeforePermission() {
        mRequestPermissionTime = SystemClock.elapsedRealtime()

        permissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Toggles the mode popup: a second call while it shows only dismisses it. The popup is 56 dp
     * wide, shifted 16 dp toward the reading direction's start and 35 px down from the anchor.
     */
    private fun showLayoutPopupWindow(view: View) {
        Logger.info(TAG, "mLayoutPopupWindow?.isShowing() : " + mLayoutPopupWindow?.isShowing)
        if (mLayoutPopupWindow?.isShowing == true) {
            mLayoutPopupWindow?.dismiss()
            mLayoutPopupWindow = null
            Logger.warn(TAG, "<- showLayoutPopupWindow() interrupted, popup window already showing")
            return
        }
        val popBdv = PopFace2faceBinding.inflate(layoutInflater)
        val popView = popBdv.root
        mLayoutPopupWindow = PopupWindow(
            this,
            null,
            0,
            R.style.OsListPopupWindowStyle
        ).apply {
            setBackgroundDrawable(getDrawable(R.drawable.popwindow_background_radius_16dp))
            contentView = popView
            width = dpToPxInt(56)
            isOutsideTouchable = false
            // Keeps isPopFunctionShow true across a recreation so updateThemeUi can reopen the
            // popup.
            setOnDismissListener {
                if (!isChangingConfigurations) {
                    isPopFunctionShow = null
                }
            }
        }

        val anchorEdge = if (isRtl()) {
            dpToPxInt(16)
        } else {
            -dpToPxInt(16)
        }
        mLayoutPopupWindow?.showAsDropDown(
            /* anchor = */ view,
            anchorEdge,
            35
        )
        // Recorded after showing so the next configuration change can restore the popup.
        isPopFunctionShow = true

        popBdv.popFace2face.apply {
            setBackgroundStyle(
                solidColor = ColorAlphaHelper.getColor(
                    this@Face2faceActivity,
                    R.color.colorPrimary
                )
            )
            setOnSingleClickListener {
                onClickPopFace2face()
            }
        }
        popBdv.popInterpreter.apply {
            setOnSingleClickListener {
                onClickPopInterpreter()
            }
        }
        popBdv.popInterphone.apply {
            setOnSingleClickListener {
                onClickPopInterphone()
                mLayoutPopupWindow?.dismiss()
            }
        }
    }

    private fun showSelfieView() {
    }

    /**
     * Reads text aloud and highlights the current words in the reader view. It refuses on a
     * finishing or destroyed activity, on empty text or while isFeatureEnabled is true.
     */
    private fun speakText(
        text: String,
        languageCode: String,
        isPlayInEarphone: Boolean? = true,
        isAutoPlay: Boolean = false
    ) {
        Logger.info(
            TAG,
            "-> speakText(" +
                "text=$text, " +
                "languageCode=$languageCode, " +
                "isPlayInEarphone=$isPlayInEarphone, " +
                "isAutoPlay=$isAutoPlay)"
        )
        if (isFinishing || isDestroyed || text.isEmpty() || isFeatureEnabled()) {
            Logger.debug(TAG, "cancel speakText~~ txt: $text , return")
            Logger.warn(TAG, "<- speakText() interrupted, finishing, destroyed, " +
                    "empty text or tctp enabled")
            return
        }

        mSpeakingLanCode = languageCode
        this.isAutoPlaying.set(isAutoPlay)

        with(binding) {
            // Drop any highlight spans left from a previous playback
            meSpeechText.text = meSpeechText.text.toString()
            otherSpeechText.text = otherSpeechText.text.toString()

            if (isPlayInEarphone == true) {
                converseViewModel?.isSpeakingSecond
            }

            // The play button that animates is the one beside the reader view: mePlayLayout for
            // meSpeechText, otherPlayLayout otherwise.
            val lvRead =
                if (mCurrentReader === meSpeechText) {
                    mePlayLayout
                } else {
                    otherPlayLayout
                }
            Logger.debug(TAG, "speakText~~ lvRead : $lvRead playAnimation")
            lvRead.playAnimation()
            mIsReadingText = true

            EventTracker.logEvent(this@Face2faceActivity, "CO_face_playback")

            // For member 2 the first-language earbud is looked up, for anyone else the second; a
            // device with a non-empty key marks the playback as going to earbuds.
            val recordBleDevice = getRecrodBleDevice(lastRecordingMember == MEMBER_RECORDING_OTHER)
            val isBleActiveState = !recordBleDevice?.key.isNullOrEmpty()
            ttsViewModel?.speakText(
                /* context = */ this@Face2faceActivity,
                /* languageCode = */ languageCode,
                /* text = */ text,
                /* isPlayInEarphone = */ isPlayInEarphone ?: false,
                /* taskId = */ mCurrentTaskId,
                /* scene = */ WsConstant.TtsScene.SCENE_FACE_TO_FACE,
                key = text,
                ittsPlayCompletionListener = ittsPlayCompletionListener,
                iTextFollowListener = object : TextFollowListener {
                    override fun onUpdateText(spannable: Spannable?, isEnd: Boolean) {
                    }

                    override fun onUpdateTextIndex(
                        id: Any?,
                        startIndex: Int,
                        endIndex: Int,
                        isSupportCaption: Boolean
                    ) {
                        Logger.info(
                            TAG,
                            "-> onUpdateTextIndex(" +
                                "key=$id, " +
                                "startIndex=$startIndex, " +
                                "endIndex=$endIndex, " +
                                "isSupportCaption=$isSupportCaption), " +
                                "mCurrentReader:${mCurrentReader == null}"
                        )
                        // Highlights the reported range only while the view still shows the spoken
                        // text. Example: for "Good morning", 0..4 colours "Good"; an end of 20
                        // exceeds the length 12 and is ignored.
                        mCurrentReader?.withPost {
                            val spannableString = SpannableString.valueOf(text)
                            Logger.debug(
                                TAG,
                                "onUpdateTextIndex : startIndex: $startIndex " +
                                    ",endIndex: $endIndex, length:${spannableString.length}"
                            )
                            val color = this@Face2faceActivity.getColor(
                                R.color.color_29C0FF
                            )
                            val ssp = ForegroundColorSpan(color)
                            if (this.text?.toString() != text) {
                                reportLog("not onUpdateTextIndex", TAG)
                                Logger.warn(
                                    TAG,
                                    "<- onUpdateTextIndex() interrupted, text not match"
                                )
                                return@withPost
                            }
                            if (startIndex in 0..endIndex &&
                                endIndex <= spannableString.length
                            ) {
                                spannableString.setSpan(
                                    ssp,
                                    startIndex,
                                    endIndex,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                this.text = spannableString
                            }
                        }
                        Logger.info(TAG, "<- onUpdateTextIndex()")
                    }
                },
                isAutoPlay = isAutoPlay,
                isBuds = isBleActiveState
            )
        }
        Logger.info(TAG, "<- speakText()")
    }

    /**
     * Starts one recording: resets per-task flags, checks that offline recording is possible for
     * the speaker's language, stops playback, switches to the speaking state and starts the
     * engine. Subscribers pass forceWs true.
     */
    private fun startRecordAudio() {
        Logger.info(TAG, "-> startRecordAudio()")
        mTranslationPosted = false
        mCurrentTaskId = DEFAULT_TASK_ID

        disMissSelfieVIew()

        if (!isNetworkAvailable()) {
            val targetLan = if (lastRecordingMember == MEMBER_RECORDING_ME) {
                converseViewModel?.secondLangCode?.value
            } else {
                converseViewModel?.firstLangCode?.value
            }
            // Without network, recording can only go on if the language works offline
            if (SpeechConfigHolder.instance.supports(targetLan).not()) {
                toastConverseFailed(R.string.network_error)
                setViewVisibleByState(2)
                Logger.warn(TAG, "<- startRecordAudio() interrupted, network not connected")
                return
            }
        }

        Logger.debug(TAG, "startRecordAudio  mTranslationPosted : $mTranslationPosted ")

        isUseEarPhone = isUseEarphoneToRecord()
        if (isUseEarPhone) {
            EventTracker.logEvent(this, "CO_face_hp_click")
        }

        stopSpeakText()
        startRecordAudioUI()
        startRecordAudioEngine(
            isUseEarPhone,
            SubscriptionManager.isSubscriptionUser()
        )

        Logger.info(TAG, "<- startRecordAudio()")
    }

    private fun subscriptionLauncherResult(it: ActivityResult) {
        Logger.d(TAG, "-> subscriptionLauncher.onActivityResult(it=$it)")
        if (it.resultCode == Activity.RESULT_OK) {
            if (SubscriptionManager.isSubscribed()) {
                ttsViewModel?.setHighAccuracy(true)
            } else {
                ttsViewModel?.setHighAccuracy(false)
                Logger.w(TAG, "<- subscriptionLauncher.onActivityResult() interrupted, not unlogin subscription user")
                return
            }
        }
        Logger.d(TAG, "<- subscriptionLauncher.onActivityResult()")
    }
    /**
     * Picks the mode: no network gives LOCAL, a language the Google helper does not support gives
     * WS, forceWs true gives WS, and otherwise MIX. Example: a non-subscriber online with a
     * supported language gets MIX.
     */
    private fun startRecordAudioEngine(isUseEarphone: Boolean? = false, forceWs:Boolean? = false) {
        if(isFeatureEnabled())return
        speechViewModel?.setRecording(true)
        speechViewModel?.beginSoundMeter()

        handler.removeMessages(MSG_FETCH_DATA_TIMEOUT)
        TTSPlayManager.getInstance().stopPlay()
        val langCode = if (lastRecordingMember == MEMBER_RECORDING_ME) {
             converseViewModel?.secondLangCode?.value
        } else {
             converseViewModel?.firstLangCode?.value
        }
        Logger.i(TAG,"startRecordAudioEngine check useGoogleRecognizer: $useGoogleRecognizer , forceUseWs: $forceWs, langCode:$langCode")

        val tmpLastType = sttType
        //note网络不可用
        sttType = if (!isNetworkAvailable()) {
            STTType.LOCAL
        }else if(googleRecognitionHelper?.isLanguageSupported(langCode ?: "") != true){
            STTType.WS
        }else if(forceWs != false){
            STTType.WS
        } else{
            STTType.MIX
        }
        mTaskId = genTaskIdFormServer()
        val sceneType = 2
        Logger.i(TAG,"startRecordAudioEngine WS Type mTaskId : $mTaskId, sttType: $sttType")
        val isOtherSpeaker = lastRecordingMember == MEMBER_RECORDING_OTHER
        val devices = getRecrodBleDevice(isOtherSpeaker)
        lifecycleScope.launch{
            // When the mode changes, the STT view model is initialised again with the stored
            // language tabs before recognition starts.
            if(sttType != tmpLastType){
                sttViewModel?.let {
                    it.init(this@Face2faceActivity.applicationContext,
                        getFace2FaceFirstLanTab(this@Face2faceActivity),
                        getFace2FaceSecondLanTab(this@Face2faceActivity),
                        WsConstant.SCENE.SCENE_FACE_TO_FACE)
                }
                // After switching to MIX, recognition is not started here
                if(sttType == STTType.MIX){
                    return@launch
                }

            }
            // Recognition uses a fresh task id and the earbud if one matched, and the 60-second
            // timeout is armed after it starts.
            converseViewModel?.startRecognition(this@Face2faceActivity.applicationContext, sttViewModel, isOtherSpeaker, isUseEarphone, mapOf("task_id" to mTaskId,"scene" to sceneType,"needTranslateResult" to true), if(devices!=null) arrayListOf(devices)else null,sttType, getEngineType(langCode))
            startTimeout()
        }
    }
    /**
     * Re-arms a single timeout: any earlier one is removed before the new message is queued.
     */
    private fun startTimeout(timeout:Long = 60 *1000L) {
        handler.removeMessages(MSG_FETCH_DATA_TIMEOUT)
        handler.sendEmptyMessageDelayed(MSG_FETCH_DATA_TIMEOUT, timeout)
    }
    /**
     * Member 0 leaves the screen unchanged; 1 and 2 select states 6 and 7.
     */
    private fun startRecordAudioUI() {
        Logger.d(TAG, "-> startRecordAudioUI()")
        with(binding) {
            if (lastRecordingMember == MEMBER_RECORDING_ME) {
                setViewVisibleByState(STATE_FIRST_SPEAKING)
            } else if (lastRecordingMember == MEMBER_RECORDING_OTHER) {
                setViewVisibleByState(STATE_SECOND_SPEAKING)
            }
        }
        Logger.d(TAG, "<- startRecordAudioUI()")
    }

    /**
     * The UI stop, which may finalise and save the result, runs before the engine stops.
     */
    fun stopRecordAudio() {
        Logger.d(TAG, "-> stopRecordAudio()")
        stopRecordAudioUI()
        stopRecordAudioEngine()
        Logger.d(TAG, "<- stopRecordAudio()")
    }

    private fun stopRecordAudioEngine() {
        if(isFeatureEnabled())return
        speechViewModel?.setRecording(false)

        sttViewModel?.stopRecognition()
        handler.removeMessages(MSG_FETCH_DATA_TIMEOUT)
    }

    /**
     * Three outcomes. Not ready with some text: save it. Not ready with nothing: reset to empty.
     * Offline in a non-LOCAL mode: toast and discard. Otherwise finalise through
     * judgeSpeechStatus.
     */
    private fun stopRecordAudioUI() {
        Logger.d(TAG, "-> stopRecordAudioUI() mSaveHistory：$mSaveHistory")
        if (isDestroyed || isFinishing) {
            Logger.w(TAG, "stopRecordAudioUI cancel")
            Logger.w(TAG, "<- stopRecordAudioUI() interrupted, activity is destroyed or finishing")
            return
        }
        if (!mReadyToTranslate) {
            Logger.w(TAG, "not ready to translate")
            if (mLastTranslateResult.isNullOrEmpty().not() || mLastRecognitionResult.isNullOrEmpty().not() || mTmpRecognitionResult.isNullOrEmpty().not()) {
                Logger.i(TAG, "mLastTranslateResult or mLastRecognitionResult is not empty")
                // With content, the totals are saved and the function returns without finalising;
                // mReadyToTranslate stays false.
                saveUmCompletedResult()
            } else {
                Logger.w(TAG, "mLastTranslateResult and mLastRecognitionResult are empty,return")
                saveUmCompletedResult(false)
                // Marks the empty session as finished so a later stop does not repeat this branch.
                mReadyToTranslate = true
                mIsManualStopReg = true
                isRecording = false

                setViewVisibleByState(2)
            }
            Logger.w(TAG, "<- stopRecordAudioUI() interrupted, not ready to translate")
            return
        }
        // Results are discarded when the network is gone, unless recognition was running locally.
        if (!isNetworkAvailable() && sttType != STTType.LOCAL) {
            mReadyToTranslate = true
            toastConverseFailed(null)
            TTSPlayManager.getInstance().stopPlay()
            resetAudioInfo()
            Logger.w(TAG, "<- stopRecordAudioUI() interrupted, network not connected")
            return
        }
        isRecording = false
        mIsManualStopReg = true
        judgeSpeechStatus()
    }


    /**
     * Clears highlights and stops all playback; the TTSPlayManager stop is skipped while
     * isFeatureEnabled is true.
     */
    private fun stopSpeakText() {
        mIsReadingText = false
        binding.otherSpeechText.setText(binding.otherSpeechText.text.toString())
        binding.meSpeechText.setText(binding.meSpeechText.text.toString())
        if(!isFeatureEnabled()) TTSPlayManager.getInstance().stopPlay()
        ttsViewModel?.stopPlayback(true)
        Logger.d(TAG, "<- stopSpeakText()")
    }

    /**
     * MSG_CHECK_LAST_PHRASE and MSG_STOP_RECORD_AUDIO equal 10 and 11, so this removes a pending
     * start and stops the recording before opening the conversation screen and closing this one.
     */
    private fun toConversationActivity() {
        lifecycleScope.launch {
            Logger.d(TAG, "-> toConversationActivity()")
            if(isRecording){
                handler.removeMessages(MSG_CHECK_LAST_PHRASE)
                handler.sendEmptyMessage(MSG_STOP_RECORD_AUDIO)
            }
            val activity = this@Face2faceActivity
            val intent = Intent(activity, Speech2TextActivity::class.java)
            intent.putExtra("parent_id", parentId)
            HiSPUtil.putInt("to_f2f_type", 1)

            val options = ActivityOptions.makeCustomAnimation(
                activity,
                R.anim.fade_in,
                R.anim.fade_out
            )
            startActivitySafely(intent, options.toBundle())

            finish()
            Logger.d(TAG, "<- toConversationActivity()")
        }
    }

    /**
     * Starts the local chat server and screen when permissions are already held; otherwise
     * requests them, and onServerPermissionResult continues.
     */
    private fun toLocalChatActivity() {
        if(LocalChatManager.getInstance().hasPermissions(this)){
            LocalChatManager.getInstance().startServer()
            LocalChatManager.getInstance().addListener(localServerListener)
            startLocalChatActivity(this)
        }else{
            LocalChatManager.getInstance().requestPermissions(this,permissionLauncherServer)
        }
    }

    /**
     * Online, it clears the speaking member and shows the given message or a generic failure.
     * Offline, it shows the given message or the network error and stops the engine and playback.
     */
    private fun toastConverseFailed(errorCodeResId: Int?) {
        Logger.d(TAG, "-> toastConverseFailed(resId=$errorCodeResId)")

        if (isNetworkAvailable()) {
            lastRecordingMember = MEMBER_RECORDING_NONE
            Toast.makeText(
                this,
                errorCodeResId ?: R.string.converse_failed_normal,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                this,
                errorCodeResId ?: R.string.network_error,
                Toast.LENGTH_SHORT
            ).show()
            isRecording = false
            stopRecordAudioEngine()
            stopSpeakText()
        }

        Logger.d(TAG, "<- toastConverseFailed()")
    }

    /**
     * ACTION_DOWN vibrates, records the pressed button and requests the permission (a tagged
     * programmatic press is accepted once per round). ACTION_UP and ACTION_CANCEL decide whether
     * the press ends recording; other actions are consumed.
     */
    private fun touchEvent(v: View, event: MotionEvent?): Boolean {
        event ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                vibrator.vibrate(v)
                mRecordingViewIdBeforeRecordPermission = v.id
                Logger2.w(TAG, " click view Tag: ${v.getTag(v.id)}")
                if (v.getTag(v.id) == true) {
                    Logger2.d(TAG, "autoClick")
                    if (!mIsManualClick) {
                        Logger2.d(TAG, "autoClick 非第一轮，丢弃")
                        return false
                    }
                    v.setTag(v.id, false)
                    mIsManualClick = false
                    isClickOpposite(v)
                } else {
                    v.setTag(v.id, false)
                    mIsManualClick = true
                    Logger2.d(TAG, "manual click")
                }
                showFunAudioImplBeforePermission()
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Ends recording when held over 1000 ms, or when a manual same-side press arrives
                // while recording. Example: a quick tap starts a hands-free recording, and a
                // second tap on that side is not restarted by onPermissionResult, so its release
                // stops the session.
                val intervalTime = 1000
                // 长按或仍在手动录音时视为长按结束，否则视为点击
                (System.currentTimeMillis() - downTime > intervalTime || isRecording && !mIsClickOpposite && mIsManualClick)
                    .also {
                        if (it) {
                            if (lastRecordingMember == MEMBER_RECORDING_ME) {
                                EventTracker.logEvent(this, "CO_face_down_start_long")
                            } else {
                                EventTracker.logEvent(this, "CO_face_up_start_long")
                            }
                            handler.removeMessages(10)
                            handler.sendEmptyMessage(11)
                        } else if (lastRecordingMember == MEMBER_RECORDING_ME) {
                            EventTracker.logEvent(this, "CO_face_down_start_click")
                        } else {
                            EventTracker.logEvent(this, "CO_face_up_start_click")
                        }
                    }
            }

            else -> {
                return true
            }
        }
        return true
    }

    /**
     * 更新是否显示蓝点变量，确保与真实状态同步
     */
    suspend fun updateBlueDotShowed() {
        Logger2.i(TAG, "-> updateBlueDotShowed()")
        withContext(Dispatchers.IO) {
            UpdateBlueDotShowedAction().run()
        }
        Logger2.i(TAG, "<- updateBlueDotShowed()")
    }

    /**
     * Shows a translation delivered through the last-converse LiveData. It requires a posted
     * result for the current task and a non-empty translation while online, then fills the
     * translation side, may swap languages, reads the result aloud and ends the session.
     */
    private fun updateLastConverse(it: Face2faceListData) {
        Logger2.i(TAG, "-> updateLastConverse(it=$it)")
        logText("收到翻译结果开始更新数据---------")
        // Ignored unless the current task was posted, or when there is no recognition while the
        // screen is empty.
        if (!mTranslationPosted || mTaskId != mCurrentTaskId || mLastRecognitionResult.isNullOrEmpty() && VIEW_VISIBLE_STATE_NO_CONTENT == currentViewState) {
            Logger2.w(TAG, "<- updateLastConverse() interrupted, condition not met")
            return
        }
        var translated = it.data?.history?.translated ?: ""
        if (translated.isEmpty() || !isNetworkAvailable()) {
            Logger2.w(TAG, "setViewVisibleByState(VIEW_VISIBLE_STATE_NO_CONTENT)")
            setViewVisibleByState(VIEW_VISIBLE_STATE_NO_CONTENT)
            Logger2.w(TAG, "<- updateLastConverse() interrupted, text is empty or network not connected")
            return
        }
        showSelfieView()
        presentation?.refreshContent(translated)

        // 更新文本显示
        if (lastRecordingMember == MEMBER_RECORDING_OTHER) {
            // 翻译内容设置
            binding.meSpeechText
        } else {
            // 翻译内容设置
            binding.otherSpeechText
        }.visibility = View.VISIBLE
        Logger2.d(TAG, "setSpeechText updateLastConverse")
        mCurrentReader =
            if (lastRecordingMember == MEMBER_RECORDING_ME) {
                binding.otherSpeechText
            } else {
                binding.meSpeechText
            }
        // 设置译文显示
        setSpeechText(
            translated,
            if (lastRecordingMember == MEMBER_RECORDING_ME) {
                binding.otherSpeechText
            } else {
                binding.meSpeechText
            },
            true
        )
        setViewVisibleByState(VIEW_STATE_TRANSLATING)

        // The pair is swapped when the saved row's languages line up with the configured codes in
        // the pattern checked for the speaking member.
        if (lastRecordingMember == MEMBER_RECORDING_ME) {
            if (converseViewModel?.firstLangCode?.value == it.data?.history?.to
                && converseViewModel?.secondLangCode?.value == it.data?.history?.from
            ) {
                Logger2.d(TAG, "setSpeechText updateLastConverse rotate")
                onClickRotate(binding.rotateIcon, false)
                converseViewModel?.isSpeakingFirst = true
            }
        } else if (converseViewModel?.firstLangCode?.value == it.data?.history?.from
            && converseViewModel?.secondLangCode?.value == it.data?.history?.to
        ) {
            Logger2.d(TAG, "setSpeechText updateLastConverse rotate")
            onClickRotate(binding.rotateIcon, false)
            converseViewModel?.isSpeakingFirst = true
        }

        // Earphone playback only when member 2 spoke and isSpeakingSecond is true.
        val pitch = lastRecordingMember == MEMBER_RECORDING_OTHER && converseViewModel?.isSpeakingSecond == true
        val lanTo = it.data?.history?.to ?: "en"
        speakText(translated, lanTo, pitch)
        isTranslating = false
        updateSpeakLoadAnim(speaking = false, converse = false)
        mText2Translate = ""
        // Clearing the member makes later streamed results for this session be ignored.
        lastRecordingMember = MEMBER_RECORDING_NONE
        Logger2.i(TAG, "<- updateLastConverse()")
    }

    /**
     * 判断当前语种是否支持google识别
     */
    suspend fun updateRecognitionEngine() {
        try {
            val firstLangCode = converseViewModel?.firstLangCode?.value ?: getDictionaryFirstLanTab(this)
            val secondLangCode = converseViewModel?.secondLangCode?.value ?: getDictionarySecondLanTab(this)

            val firstSupported = googleRecognitionHelper?.isLanguageSupported(firstLangCode!!)
            val secondSupported = googleRecognitionHelper?.isLanguageSupported(secondLangCode!!)

            Logger2.d(TAG, "updateRecognitionEngine sourceLang:$firstLangCode ; targetLang: $secondLangCode ; sourceSupported: $firstSupported , targetSupported: $secondSupported")

            useGoogleRecognizer = firstSupported == true || secondSupported == true
        } catch (e: Exception) {
            Logger2.w(TAG, "updateRecognitionEngine exception: ${e.message}")
            useGoogleRecognizer = false
        }
    }

    /**
     * View 1 faces the icon normally (0°) and view 2 flips it (180°); values 3 and 4 leave it as
     * it is.
     */
    private fun updateRotationIcon() {
        if (currentActiveView == VIEW_STATE_START) {
            binding.rotationIcon?.rotationX = 0F
        } else if (currentActiveView == VIEW_VISIBLE_STATE_RECORDING) {
            binding.rotationIcon?.rotationX = 180F
        }
    }

    /**
     * Each side shows either its loader or its text, never both: speaking drives the me side,
     * converse the other side.
     */
    private fun updateSpeakLoadAnim(speaking: Boolean, converse: Boolean) {
        binding.meSpeakLoadAnim.apply {
            alpha = if (speaking) 1f else 0f
            if (speaking) {
                playAnimation()
            } else {
                cancelAnimation()
            }
        }.also {
            if (speaking) {
                binding.meSpeechText.visibility = View.INVISIBLE
            } else {
                binding.meSpeechText.visibility = View.VISIBLE
            }
        }
        binding.otherSpeakLoadAnim.apply {
            alpha = if (converse) 1f else 0f
            if (converse) {
                playAnimation()
            } else {
                cancelAnimation()
            }
        }.also {
            if (converse) {
                binding.otherSpeechText.visibility = View.INVISIBLE
            } else {
                binding.otherSpeechText.visibility = View.VISIBLE
            }
        }

        if (converse && lastRecordingMember == MEMBER_RECORDING_ME) {
            showSelfieView()
        }
    }

    /**
     * The content draws under the system bars.
     */
    override fun isFitSystemWindow(): Boolean {
        Logger.d("Face2faceActivity", "-> isFitSystemWindow()")
        Logger.d("Face2faceActivity", "<- isFitSystemWindow() returned: false")
        return false
    }

    override fun handleMessage(msg: Message) {
        onHandleMsg(msg)
    }

    /**
     * Loads an engine for each language with the engine type chosen by getEngineType.
     */
    fun loadEngine(inputFirstLangCode: String, inputSecondLangCode: String) {
        sttViewModel?.loadEngine(inputFirstLangCode, getEngineType(inputFirstLangCode))
        sttViewModel?.loadEngine(inputSecondLangCode, getEngineType(inputSecondLangCode))
    }

    /**
     * Run after a recreation: reapplies the bar colours, reopens the popup if it was open, and
     * closes the settings sheet.
     */
    private fun updateThemeUi() {
        Logger.d("Face2faceActivity", "-> updateThemeUi()")
        val binding = this.binding
        setupStatusBar()
        updateSystemBars(isLight(), isFitSystemWindow())
        if (isPopFunctionShow == true) {
            mLayoutPopupWindow?.dismiss()
            showLayoutPopupWindow(binding.functionTypeIcon)
        }
        mTranscribeSetFragment?.safeDismiss()
        Logger.d("Face2faceActivity", "<- updateThemeUi()")
    }

    /**
     * Errors from the level calculation are contained by runSafely.
     */
    private fun updateVoiceLevel(rmsdB: Int) {
        runSafely { updateVoiceLevelImpl(rmsdB) }
    }


    /**
     * Stops a recording after a quiet stretch. The samples of the last 500 ms are averaged; an
     * average under 0.5 starts a timer, and more than 500 ms of continuous quiet triggers
     * autoClickStop. Example: levels 0, 0, 0 over 600 ms stop the recording, while one loud sample
     * resets the timer.
     */
    private fun updateVoiceLevelImpl(rmsdB: Int) {
        if (!hasAsrResult() || !isRecording) {
            return
        }

        val currentTime = System.currentTimeMillis()

        // 添加当前采样数据
        rmsdBSamples.add(Pair(currentTime, rmsdB))

        // 清理超出时间窗口的旧数据
        val timeWindowStart = currentTime - AVERAGE_TIME_WINDOW_MILLIS
        while (rmsdBSamples.isNotEmpty() && rmsdBSamples.first().first < timeWindowStart) {
            rmsdBSamples.removeAt(0)
        }

        // 计算平均值，持续静音超过时间窗口时自动停止
        if (rmsdBSamples.isNotEmpty()) {
            // 直接使用 Kotlin 的 map 方法提取 second 值
            val percentage = rmsdBSamples.map { it.second }
            val avgRMSdB = percentage.average().toFloat()
            if (avgRMSdB < 0.5f && isRecording) {
                if (preL0Time == 0L) {
                    preL0Time = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - preL0Time > AVERAGE_TIME_WINDOW_MILLIS) {
                    preL0Time = 0L
                    autoClickStop()
                }
            } else {
                preL0Time = 0L
            }
        }
    }

    /**
     * While the mode popup shows, a press outside the function icon dismisses it; a press on the
     * icon is left to the icon's toggle. The event is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (mLayoutPopupWindow?.isShowing != true) {
                return super.dispatchTouchEvent(ev)
            }
            val x = ev.rawX.toInt()
            val y = ev.rawY.toInt()

            // 检查触摸点是否在目标 View 内
            val isInView = isPointInView(binding.functionTypeIconClick, x, y)
            Logger.i("Face2faceActivity", "触摸点是否在目标View内：$isInView")

            if (!isInView) {
                // 如果触摸点不在目标 View 内，执行操作
                if (mLayoutPopupWindow?.isShowing == true) {
                    mLayoutPopupWindow?.dismiss()
                    mLayoutPopupWindow = null
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Runs off the main thread before the views are set up: syncs the saved language pair and
     * reads the Bluetooth output state, which also registers the audio device callback.
     */
    private suspend fun prepareData() {
        loadLanguages(this)
        refreshBluetoothState(this)
    }

    /**
     * Mirrors the conversation onto a presentation display when one is attached, else null.
     */
    private fun bindCreateState(): Face2facePresentation? {
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
            .firstOrNull() ?: return null
        return Face2facePresentation(this, display).also { it.show() }
    }

    /**
     * Finishes at once when isFeatureEnabled is true, after the layout is set. Otherwise it loads
     * the session ids and view models, prepares data on IO, builds the views and observers on the
     * main thread, and restores saved state when present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("Face2faceActivity", "-> onCreate(savedInstanceState=$savedInstanceState)")
        super.onCreate(savedInstanceState)
        val eventBus = AppEventBus.getInstance()
        val menuStateEvent = MenuStateEvent()
        menuStateEvent.type = 3
        eventBus.post(menuStateEvent)
        FloatingManager.setMenuState(2)
        binding = ActivityFace2faceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (isFeatureEnabled()) {
            finish()
            Logger.w("Face2faceActivity", "<- onCreate() interrupted, TCTP test enabled")
            return
        }

        // On API 35 and later the navigation bar is not dimmed and its icons are drawn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.isNavigationBarContrastEnforced = false
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        }

        mIsStartInSingleMode =
            intent?.getBooleanExtra("INTENT_IS_START_SINGLE_MODE", true) ?: true

        // Reuses the caller's history group, or starts a new one.
        parentId = intent?.getStringExtra("parent_id") ?: createAutoParentId()

        initViewModels()

        // 高精度ai
        val user = SubscriptionManager
        // High accuracy is turned off for anyone who is not a subscriber, or who is a local
        // subscriber.
        if (!user.isSubscriptionUser || user.isLocalSubscribed) {
            ttsViewModel?.setHighAccuracy(false)
        }

        // 初始化
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                prepareData()
            }
            initView()
            initObserver(savedInstanceState != null)

            initGoogleRecognition()
            // Saved fields are restored only after the observers exist, and restoreViewState
            // redraws from them.
            savedInstanceState?.let {
                restoreParams(it)
                restoreViewState(this@Face2faceActivity)
                updateThemeUi()
            }
            lifecycleScope.launch(Dispatchers.Main) {
                // The presentation is bound in a separate coroutine after setup.
                presentation = bindCreateState()
            }
        }

        Logger.d("Face2faceActivity", "<- onCreate()")
    }

    /**
     * Cleans up the session. During a configuration change, recognition and playback are left
     * running for the recreated instance that shares the same view models.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.i("Face2faceActivity", "setShowTranscribeMenu onDestroy:${this} cur:${ActivityStack.getTopActivity()}")
        // The floating menu is reset unless the conversation screen opened by
        // toConversationActivity is now on top.
        if (ActivityStack.getTopActivity() !is Speech2TextActivity) {
            FloatingManager.setMenuState(0)
        }
        isRecording = false
        if (!isChangingConfigurations) {
            stopRecordAudioEngine()
            stopSpeakText()
        }
        googleRecognitionHelper?.release()
        if (!isChangingConfigurations) {
            converseViewModel?.stopRecognition(applicationContext, sttViewModel)
        }

        // 释放和延迟相关的资源
        handler.removeCallbacksAndMessages(null)
        resetAudioInfo()

        // 释放监听
        audioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback)

        if (!isFeatureEnabled()) {
            if (!isChangingConfigurations) {
                TTSPlayManager.getInstance().stopPlay()
                TTSPlayManager.getInstance().setPlaybackListener(null)
            }
        }

        // Language resources are released only when the first speaker was marked active.
        if (converseViewModel?.isSpeakingFirst == true) {
            LanguageManager.getInstance().release()
        }
        presentation?.dismiss()
        presentation = null
        mLayoutPopupWindow?.dismiss()
        mLayoutPopupWindow = null

        mTranscribeSetFragment?.let {
            it.safeDismiss()
            it.setSettingItemClickListener(null)
            mTranscribeSetFragment = null
        }

        dismissLoadingDialog()
        // Opens the transcribe screen once, if requested before destruction.
        if (needJumpAfterDestroy) {
            TranscribeActivity.launch(this, 2, true, STTType.WS)
            needJumpAfterDestroy = false
        }
    }

    /**
     * Leaving the screen stops playback and recognition, except during a configuration change; a
     * programmatic press is accepted again afterwards.
     */
    override fun onPause() {
        Logger.d("Face2faceActivity", "-> onPause():${isChangingConfigurations}")
        super.onPause()
        isActivityVisible = false

        mIsManualClick = true
        if (!isChangingConfigurations) {
            stopSpeakText()
            stopRecordAudioEngine()
        }
        Logger.d("Face2faceActivity", "<- onPause()")
    }

    /**
     * Each resume waits for the speech config on IO, then reapplies the stored language pair.
     */
    override fun onResume() {
        Logger.d("Face2faceActivity", "-> onResume()")
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            SpeechConfigHolder.instance.waitConfig()
            dictionaryViewModel?.checkClipData()

            val firstLang = getFace2FaceFirstLanTab(this@Face2faceActivity)
            val secondLang = getFace2FaceSecondLanTab(this@Face2faceActivity)
            setLanguage(firstLang, secondLang)
        }

        isActivityVisible = true

        if (!isFeatureEnabled()) {
            TTSPlayManager.getInstance().init(applicationContext, false)
        }
        Logger.d("Face2faceActivity", "<- onResume()")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveParams(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreParams(savedInstanceState)
    }

    /**
     * Stops playback when the screen is hidden, except during a configuration change.
     */
    override fun onStop() {
        super.onStop()
        if (!isFeatureEnabled() && !isChangingConfigurations) {
            TTSPlayManager.getInstance().stopPlay()
        }
    }

    /**
     * The first focus gain records both halves' sizes and applies the stored layout. Normal mode
     * reads f2f_menu_view_active and single mode reads f2f_menu_last_view_active, both defaulting
     * to 1.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Logger2.logInfo(TAG, "-> onWindowFocusChanged(hasFocus=${hasFocus})")
        super.onWindowFocusChanged(hasFocus)
        if (isInited) {
            Logger2.logDebug(TAG, "<- onWindowFocusChanged() interrupted, already initialized")
            return
        }
        isInited = true
        widthMe = binding.meLayout.width
        heightMe = binding.meLayout.height

        widthOther = binding.otherLayout.width
        heightOther = binding.otherLayout.height

        lifecycleScope.launch(Dispatchers.IO) {
            val activeView: Int = if (!mIsStartInSingleMode) { // normal mode
                HiSPUtil.getIntSuspend("f2f_menu_view_active", 1)
            } else { // single mode
                HiSPUtil.getIntSuspend("f2f_menu_last_view_active", 1)
            }
            withContext(Dispatchers.Main) {
                WindowFocusChangedAction(this@Face2faceActivity, activeView).run()
            }
        }

        Logger2.logInfo(TAG, "<- onWindowFocusChanged()")
    }

    companion object {

        /**
         * Both the averaging window and the quiet time needed before an automatic stop.
         */
        private val AVERAGE_TIME_WINDOW_MILLIS: Long = 500

        // tag
        private const val TAG: String = "Face2faceActivity"

        private const val LONG_CLICK_TIME_MIL: Long = 300


        /**
         * Layout values stored by changeView and mapped from the settings tabs.
         */
        const val VALUE_VIEW_ACTIVE_DIFF = 1

        const val VALUE_VIEW_ACTIVE_SAME = 2

        const val VALUE_VIEW_ACTIVE_SIDE = 3

        const val VALUE_VIEW_ACTIVE_SPEAK = 4

        const val KEY_STORE_MENU_ACTIVE = "f2f_menu_view_active"
        const val KEY_LAST_STORE_MENU_ACTIVE = "f2f_menu_last_view_active"
        const val KEY_F2F_BLUE_DOT_SHOWED = "key_f2f_blue_dot_showed"

        const val RECORD_PERMISSION = Manifest.permission.RECORD_AUDIO
        /**
         * Speaking-member values held in lastRecordingMember.
         */
        private const val MEMBER_RECORDING_NONE = 0
        private const val MEMBER_RECORDING_ME = 1
        private const val MEMBER_RECORDING_OTHER = 2
        private const val KEY_RECOGNITION_SUCCESS = "dev_f2f_recognition_success"
        private const val KEY_RECOGNITION_FAILURE = "dev_f2f_recognition_failure"
        /**
         * Handler codes: 10 starts recording, 11 stops, 20 stops after a timeout.
         * MSG_CHECK_LAST_PHRASE, MSG_STOP_RECORD_AUDIO and MSG_FETCH_DATA_TIMEOUT reuse these same
         * values.
         */
        private const val MSG_WHAT_DOWN = 10
        private const val MSG_WHAT_UP = 11
        private const val MSG_WHAT_MOVE = 12
        private const val MSG_WHAT_TIME_OUT = 20

        const val INTENT_IS_START_SINGLE_MODE = "INTENT_IS_START_SINGLE_MODE"

        private const val IS_POP_FUNCTION_SHOW = "isPopFunctionShow"
        private const val DEFAULT_TASK_ID = "-1"

        /**
         * View states for setViewVisibleByState, which branches on the number alone: VIEW_NONE,
         * VIEW_VISIBLE_STATE_RECORDING and VIEW_VISIBLE_STATE_NO_CONTENT all select the empty
         * state (2), and both names for 4 select the result state.
         */
        private const val VIEW_NONE = 2
        private const val VIEW_STATE_START = 1
        private const val VIEW_VISIBLE_STATE_RECORDING = 2
        private const val VIEW_VISIBLE_STATE_NO_CONTENT = 2
        private const val VIEW_VISIBLE_STATE_RESULT_OK = 4
        private const val VIEW_STATE_TRANSLATING = 4
        private const val MSG_CHECK_LAST_PHRASE = 10
        private const val MSG_STOP_RECORD_AUDIO = 11
        private const val MSG_FETCH_DATA_TIMEOUT = 20

        /**
         * Speaking states for the me side (6) and the other side (7).
         */
        private const val STATE_FIRST_SPEAKING = 6
        private const val STATE_SECOND_SPEAKING = 7

        /**
         * Opens local chat unless the click repeats too quickly.
         */
        private fun onLocalChatClick(activity: Face2faceActivity, view: View) {
            if (ClickDebouncer.isFastClick(view)) return
            activity.toLocalChatActivity()
        }

        /**
         * A delivered translation is ignored while a microphone animation is running.
         */
        private fun observeLastConverse(activity: Face2faceActivity, data: Face2faceListData) {
            Logger4.logTrace(TAG, "-> lastConverseLiveData.observe(it=$data)")
            if (activity.isRecordAudio()) {
                Logger4.logDebug(TAG, "<- lastConverseLiveData.observe() interrupted, is recording audio")
                return
            }
            Logger4.logInfo(TAG, "lastConverseLiveData")
            activity.updateLastConverse(data)
            Logger4.logTrace(TAG, "<- lastConverseLiveData.observe()")
        }

        /**
         * Maps failure codes to screen changes. 1002 stops and resets to empty, logging
         * need_login. 0 to 3 stop recording, show the toast whose text is the event's second
         * value, and reset to empty. -100 stops and shows the toast but leaves the view state as
         * it is.
         */
        private fun observeConverseResult(activity: Face2faceActivity, event: Event<Pair<Int, Int?>>) {
            Logger4.logTrace(TAG, "-> converseResultState.observe(it=$event)")
            val content = event.content
            content?.let {
                val tag = it.second
                when (it.first) {
                    1002 -> {
                        activity.stopRecordAudio()
                        activity.setViewVisibleByState(2)

                        val value = activity.converseViewModel?.firstLangCode?.value ?: ""
                        val pair1 = "source_language" to value
                        val pair2 = "target_language" to (activity.converseViewModel?.secondLangCode?.value ?: "")
                        EventTracker.logEvent(activity.applicationContext, "dev_f2f_recognition_failure", mapOf(
                                pair1, pair2, "error_code" to "need_login"))
                    }
                    0, 1, 2, 3 -> {

                        if (activity.isRecording) {
                            activity.isRecording = false
                            activity.stopRecordAudio()
                        }
                        // 提示识别失败
                        activity.toastConverseFailed(tag)

                        activity.setViewVisibleByState(2)

                        val value = activity.converseViewModel?.firstLangCode?.value ?: ""
                        val pair1 = "source_language" to value
                        val pair2 = "target_language" to (activity.converseViewModel?.secondLangCode?.value ?: "")
                        EventTracker.logEvent(activity.applicationContext, "dev_f2f_recognition_failure", mapOf(pair1, pair2, "error_code" to "converse_failed", "reason" to it.first.toString()))
                    }
                    -100 -> {

                        if (activity.isRecording) {
                            activity.isRecording = false
                            activity.stopRecordAudio()
                        }
                        // 提示识别失败
                        activity.toastConverseFailed(tag)

                        val value = activity.converseViewModel?.firstLangCode?.value ?: ""
                        val pair1 = "source_language" to value
                        val pair2 = "target_language" to (activity.converseViewModel?.secondLangCode?.value ?: "")
                        EventTracker.logEvent(activity.applicationContext, "dev_f2f_recognition_failure", mapOf(pair1, pair2, "error_code" to "language_not_supported"))
                    }
                }
            }
            Logger4.logTrace(TAG, "<- converseResultState.observe()")
        }

        /**
         * After a language is picked, the stored languages are reloaded and the returned intent is
         * handed to the converse view model.
         */
        private fun onLanguageResult(activity: Face2faceActivity, result: ActivityResult) {
            Logger4.debug("Face2faceActivity", "-> languageLauncher.onActivityResult(it=" + result + ")")
            if (result.resultCode == Activity.RESULT_OK) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    loadLanguages(activity)
                }
                activity.converseViewModel?.handleIntent(activity, result.data)
            }
            Logger4.debug("Face2faceActivity", "<- languageLauncher.onActivityResult()")
        }
    }
}

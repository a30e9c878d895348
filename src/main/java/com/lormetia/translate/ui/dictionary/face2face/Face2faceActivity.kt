package com.lormetia.translate.ui.dictionary.face2face

import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.fenrivio.speech2text.STTType
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.ui.dictionary.SpeechViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.transcribe.LocalChatViewModel
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeSetFragment
import com.lormetia.translate.ui.dictionary.transcribe.grammar.GrammarViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.DictionaryViewModel
import com.lormetia.translate.ui.tool.isFeatureEnabled
import com.lormetia.translate.ui.tool.setF2fAuto
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.ActivityFace2faceBinding
import unnamed.CommonUtils2
import unnamed.DispatcherProvider
import unnamed.F2fConstraintHelper
import unnamed.GoogleRecognitionHelper2
import unnamed.LocalServerListener
import unnamed.Logger2
import unnamed.RequestMultiplePermissionsContract
import unnamed.RequestPermissionContract
import unnamed.ServiceLocator
import unnamed.SpeechCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import unnamed.WeakHandler
import unnamed.asActivity
import unnamed.createStartActivityContract

class Face2faceActivity : AdControllerActivity(), WeakHandler.MessageListener {

    lateinit var binding: ActivityFace2faceBinding
    var converseViewModel: Face2faceViewModel? = null
    private var dictionaryViewModel: DictionaryViewModel? = null
    private var downTime = 0L
    private var googleRecognitionHelper: GoogleRecognitionHelper2? = null
    private var grammarViewModel: GrammarViewModel? = null
    private var historyViewModel: ConverseFragmentViewModel? = null
    private var isInited = false
    private var isPopFunctionShow: Boolean? = null
    var isRecording = false
    private var isTranslating = false
    private var isUseEarPhone = false
    var lastRecordingMember: Int = MEMBER_RECORDING_NONE
    private var localChatViewModel: LocalChatViewModel? = null
    private var mConverseHistory: ConverseHistory? = null
    private var mCurrentReaderText: String? = null
    private var mIsManualStopReg = false
    private var mLayoutPopupWindow: PopupWindow? = null
    private var mNeedSwitchContent = false
    private var mReadyToTranslate = false
    private var mRecordingViewIdBeforeRecordPermission = 0
    var mTranscribeSetFragment: TranscribeSetFragment? = null
    private var mTranslateAnimDone = false
    private var mTranslationPosted = false
    var needJumpAfterDestroy = false
    private var parentId: String? = null
    private var preL0Time = 0L
    private var speechViewModel: SpeechViewModel? = null
    private var sttViewModel: STTViewModel? = null
    private var ttsViewModel: TTSViewModel? = null
    private var useGoogleRecognizer = false
    var currentActiveView = VALUE_VIEW_ACTIVE_DIFF
        private set
    var currentViewState = VALUE_VIEW_ACTIVE_SAME
        private set
    private var mTaskId = "0"
    private var mCurrentTaskId = "-1"
    private var mTranslatedResult = ""
    private var mAutoSpeak = true
    private val vibrator: VibratorTool by lazy { VibratorTool() }
    private val animFileName = "video/vap_face2face.mp4"

    private var heightOther = 0
    private var heightMe = 0
    private var widthOther = 0
    private var widthMe = 0
    private var mRequestPermissionTime = 0L
    private var mPermissionDialog: PermissionDialog? = null
    private var sttType: STTType = STTType.WS

    /**
     * Get [AccountService].
     */
    private val accountService: AccountService by lazy {
        ServiceLocator.get(AccountService::class.java)
    }
    private val subscriptionLauncher = registerForActivityResult(
        createStartActivityContract()
    ) {

        Logger2.logDebug(TAG, "self.subscriptionLauncher:${accountService.isLightPro()}")
        if (accountService.isLightPro()) {
            // On returning from the subscription page as a light-pro account, the flip display is
            // turned to the opposite face while the front child is kept. The tag stores the flag
            // read before the flip, so it records which direction was taken.
            val cellDisplay = binding.content.cellDisplay
            val aniShown = cellDisplay.aniShown
            val child = cellDisplay.getFrontView()
            if (aniShown) cellDisplay.showNext() else cellDisplay.showPrevious()
            cellDisplay.setFrontView(child)
            cellDisplay.setTag(aniShown)

            // Recording and playback are stopped before the view is reset to
            // VALUE_VIEW_ACTIVE_DIFF, so that no recognition keeps writing into a layout that is
            // being switched.
            autoClickStop()
            autoStop()
            changeView(VALUE_VIEW_ACTIVE_DIFF, true)

            closeF2fLayout()
            removeF2fBlueDot()
            hideBackLayout()
            hideHelperLayout()

            // High accuracy is forced off and setting item 4 is shown unchecked, even though the
            // account has just become light pro.
            ttsViewModel?.setHighAccuracy(false)
            mTranscribeSetFragment?.resetStatus()
            mTranscribeSetFragment?.setViewStatus(4, false)
        }
    }

    private val mF2fConstraintHelper: F2fConstraintHelper by lazy { F2fConstraintHelper() }

    private val audioManager: AudioManager by lazy {
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The background audio work is started only the first time audioManager is read, and only
        // when both feature flags are off.
        if (!isFeatureEnabled() && !CommonUtils2.isEnabled()) {
            lifecycleScope.launch(DispatcherProvider.io()) {
                audioManagerCoroutine(manager, this@Face2faceActivity)
            }
        }
        manager
    }
    val mAudioDeviceCallback = BluetoothAudioDeviceCallback(this)

    val detailSettingPermissionLauncher =
        registerForActivityResult(StartActivityForResultContract(),
            ::onDetailSettingPermissionResult
        )

    private val permissionLauncher =
        registerForActivityResult(RequestPermissionContract(), ::onPermissionResult)
    private val languageLauncher =
        registerForActivityResult(StartActivityForResultContract(), ::onLanguageResult)

    private var mIsManualClick = true
    var mIsPostShowEvent = false
    var mLastRecognitionResult = ""
    private var mTmpRecognitionResult = ""
    var mLastTranslateResult = ""
    private var mTmpTranslateResult = ""
    private var mText2Translate = ""
    private var mCurrentSourceLan = ""
    private var mCurrentTargetLan = ""
    private var localConnectJson = ""

    private val localServerListener: LocalServerListener = object : LocalServerListener {}
    private val qrCodeLauncher =
        registerForActivityResult(createStartActivityContract(), ::onQrCodeResult)
    private val permissionLauncherServer =
        registerForActivityResult(RequestMultiplePermissionsContract(), ::onServerPermissionResult)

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
            // MainScope is not tied to this activity's lifecycle, so the completion work can still
            // run after the activity is destroyed.
            MainScope().launch {
                onCompletionCoroutine(this@Face2faceActivity)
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
            // This flag is set here and never cleared in this class.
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
     * Atomic because it may be read and written from both TTS callbacks and the UI thread.
     */
    var isAutoPlaying: AtomicBoolean = AtomicBoolean(false)
    private var mSpeakingLanCode = ""

    /**
     * The WeakHandler runs on the main looper and passes messages to this activity as its
     * MessageListener.
     */
    private val handler = WeakHandler(Looper.getMainLooper(), this)

    private var mIsClickOpposite = false
    private var presentation: Face2facePresentation? = null

    // 当前主动解说view
    var mCurrentReader: TextView? = null
    private val transcribeSetClickListener =
        object : TranscribeSetFragment.ItemClickListener {
            override fun onViewReady() {
                Logger2.logVerbose(TAG, "onViewReady")
                lifecycleScope.launch {
                    onViewReadyCoroutine(this@Face2faceActivity)
                }
            }

            override fun onItemCheckedChanged(which: Int, status: Boolean) {
                with(binding) {
                    when (which) {
                        2 -> {
                            // 自动播放翻译结果
                            this@Face2faceActivity.logEvent("CO_face_setting_playback_click")
                            mAutoSpeak = status
                            setF2fAuto(this@Face2faceActivity, status)
                        }

                        4 -> {
                            this@Face2faceActivity.logEvent("CO_face_setting_pcm_click")
                            ttsViewModel?.setHighAccuracy(status)
                            // High accuracy is switched on first and then rolled back when the
                            // user is not a subscriber. The switch is unchecked, the settings
                            // sheet is closed, and the subscription page opens; its result comes
                            // back through subscriptionLauncher.
                            if (status && SubscriptionManager.isSubscriptionUser().not()) {
                                mTranscribeSetFragment?.setViewStatus(4, false, true)
                                ttsViewModel?.setHighAccuracy(false)
                                mTranscribeSetFragment?.safeDismiss()
                                RouterManager.openSubscriptionPage(
                                    asActivity(this@Face2faceActivity),
                                    RouterManager.SubscriptionPage.PAGE_HIGH_ACCURACY,
                                    subscriptionLauncher
                                )

                            } else {
                                // A subscriber who is only locally subscribed is also refused high
                                // accuracy and sent to the local subscription page. This check
                                // runs even when status is false.
                                if (SubscriptionManager.isLocalSubscribed()) {
                                    mTranscribeSetFragment?.setViewStatus(4, false)
                                    ttsViewModel?.setHighAccuracy(false)
                                    RouterManager.openLocalSubscriptionPage(asActivity(this@Face2faceActivity))
                                }
                            }
                        }
                    }
                }
            }

            override fun onTabItemClick(which: Int, selected: Int) {

                if (which != 3) return
                // Tab positions 1 to 3 map to SAME, SIDE and SPEAK; any other position falls back
                // to DIFF. The sheet is closed before the check below, so picking the tab already
                // in use still dismisses it.
                val tabIndex = when (selected) {
                    1 -> VALUE_VIEW_ACTIVE_SAME
                    2 -> VALUE_VIEW_ACTIVE_SIDE
                    3 -> VALUE_VIEW_ACTIVE_SPEAK
                    else -> VALUE_VIEW_ACTIVE_DIFF
                }
                mTranscribeSetFragment?.safeDismiss()
                if (currentActiveView == tabIndex) return

                changeView(tabIndex)
                lifecycleScope.launch(DispatcherProvider.io()) {
                    onTabItemClickCoroutine(tabIndex)
                }
            }

            override fun onItemClick(which: Int) {
                with(binding) {
                    if (which != 5) return
                    this@Face2faceActivity.logEvent("CO_face_setting_advoice_click")
                    if (SubscriptionManager.isLocalSubscribed()) {
                        RouterManager.openLocalSubscriptionPage(asActivity(this@Face2faceActivity))
                    } else {
                        lifecycleScope.launch {
                            onItemClickCoroutine(this@Face2faceActivity)
                        }
                    }
                }
            }

        }

    private var mIsStartInSingleMode = true
    private var mIsSwitchLanguage: AtomicBoolean = AtomicBoolean(false)


    val voiceChooseLauncher =
        registerForActivityResult(StartActivityForResultContract()) { }

    private val rmsdBSamples: MutableList<Pair<Long, Int>> = ArrayList()


    /**
     * Any pending press message is removed before a release is sent, so a queued press cannot
     * restart recording after this stop.
     */
    private fun autoClickStop() {
        Logger2.logDebug(TAG, "-> autoClickStop()")
        handler.removeMessages(MSG_WHAT_DOWN)
        handler.sendEmptyMessage(MSG_WHAT_UP)
        Logger2.logDebug(TAG, "<- autoClickStop()")
    }

    private fun autoSave(tmpSource: String = "", tmpTarget: String = "") {
        Logger2.logDebug(TAG, "-> autoSave(tmpSource=$tmpSource, tmpTarget=$tmpTarget)")
        Logger2.logInfo(
            TAG,
            "autoSave, parentId : $parentId taskId: $mTaskId recognizeResult: $tmpSource , translateResult: $tmpTarget"
        )
        val f2fSource = converseViewModel?.firstLangCode?.value
        val f2fTarget = converseViewModel?.secondLangCode?.value
        val tmpTargetLan = mCurrentTargetLan
        // Single mode is decided only by comparing mCurrentTargetLan to the second language code.
        // A null second code is treated as "", so a blank current target then counts as single
        // mode.
        val singleMode = tmpTargetLan == (f2fTarget ?: "")
        val singleTarget = if (singleMode) f2fSource else f2fTarget
        val singleSource = if (singleMode) f2fTarget else f2fSource
        // The saved record's language fields are taken crosswise: sourceLanguage gets singleTarget
        // and targetLanguage gets singleSource. When the current target equals the second language
        // code, the pair comes out as (first, second); otherwise it is (second, first). Keep this
        // pairing in step with how history rows are read back.
        val history = ConverseHistory(
            sourceText = tmpSource,
            targetText = tmpTarget,
            sourceLanguage = singleTarget ?: "",
            targetLanguage = singleSource ?: "",
            isFace2face = true,
            createTime = System.currentTimeMillis(),
            parentId = parentId,
            msgType = 2,
            taskId = mTaskId
        )
        converseViewModel?.saveTranslation(history)

        mSaveHistory = true
        Logger2.logDebug(TAG, "<- autoSave()")
    }

    private var mSaveHistory = false
    var mIsReadingText = false
    private var mIsTtsError = false

    companion object {

        /**
         * The averaging window for rmsdBSamples, in milliseconds.
         */
        private val AVERAGE_TIME_WINDOW_MILLIS: Long = 500

        // tag
        private const val TAG: String = "Face2faceActivity"

        /**
         * A press held longer than this many milliseconds counts as a long press.
         */
        private const val LONG_CLICK_TIME_MIL: Long = 300


        /**
         * View modes stored as plain ints, which may be saved under KEY_STORE_MENU_ACTIVE.
         * Changing these numbers breaks the mapping in onTabItemClick and any values already
         * stored.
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
         * Records which side recorded last; NONE means no one has recorded yet.
         */
        private const val MEMBER_RECORDING_NONE = 0
        private const val MEMBER_RECORDING_ME = 1
        private const val MEMBER_RECORDING_OTHER = 2
        private const val KEY_RECOGNITION_SUCCESS = "dev_f2f_recognition_success"
        private const val KEY_RECOGNITION_FAILURE = "dev_f2f_recognition_failure"
        /**
         * Message codes for the WeakHandler. They must stay distinct, because removeMessages
         * matches on them.
         */
        private const val MSG_WHAT_DOWN = 10
        private const val MSG_WHAT_UP = 11
        private const val MSG_WHAT_MOVE = 12
        private const val MSG_WHAT_TIME_OUT = 20

        const val INTENT_IS_START_SINGLE_MODE = "INTENT_IS_START_SINGLE_MODE"
    }
}

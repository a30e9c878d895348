package com.lormetia.translate.ui.dictionary.face2face

import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.lifecycleScope
import com.fenrivio.speech2text.STTType
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import com.lormetia.lib.base.activity.md5
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.SpeechViewModel
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.DictionaryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.ActivityFace2faceBinding
import unnamed.ConstraintHelper
import unnamed.GoogleRecognitionHelper2
import unnamed.HiDeviceManager
import unnamed.Logger
import unnamed.SpeechConfigHolder
import unnamed.WeakHandler
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

class Face2faceActivity : AdControllerActivity(), WeakHandler.MessageListener {

    private var speechViewModel: SpeechViewModel? = null
    private var dictionaryViewModel: DictionaryViewModel? = null
    private var historyViewModel: ConverseFragmentViewModel? = null
    private var sttViewModel: STTViewModel? = null
    private var ttsViewModel: TTSViewModel? = null
    var converseViewModel: Face2faceViewModel? = null
    var currentActiveView = 1
    var lastRecordingMember = 0
    private var mTaskId = "0"
    lateinit var binding: ActivityFace2faceBinding

    private val vibrator by lazy { VibratorTool() }

    private var sttType : STTType? = null

    companion object {
        private const val TAG = "Face2faceActivity"
    }

    private val accountService: AccountService by lazy {
        AccountServiceDelegate(this)
    }

    private val mF2fConstraintHelper by lazy { ConstraintHelper(applicationContext) }

    /**
     * The result is the negation of the stored flag: true while the blue dot has not yet been
     * recorded as shown.
     */
    suspend fun blueDotNeedShow(): Boolean {
        Logger.d(TAG, "-> blueDotNeedShow()")
        val result = withContext(Dispatchers.Default) {
            FirstUseSetting().blueDotNeedShowShowed() }.not()
        Logger.d(TAG, "<- blueDotNeedShow() returned: $result")
        return result
    }

    fun changeView(activeViewValue: Int, isFromClickEvent: Boolean? = true) {
        Logger.d(TAG, "-> changeView(activeViewValue=$activeViewValue, isFromClickEvent=$isFromClickEvent)")

        currentActiveView = activeViewValue
        updateRotationIcon()

        mF2fConstraintHelper.applyActiveView(activeViewValue, binding)
        Logger.d(TAG, "<- changeView()")
    }

    val audioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private fun createAutoParentId(): String {
        Logger.d(TAG, "-> createAutoParentId()")
        // Time, a random UUID and a random long are hashed together so ids stay distinct even when
        // two are made in the same millisecond; the "f2f_" prefix marks the source.
        val autoParentId = "f2f_" + md5("${System.currentTimeMillis()}_${UUID.randomUUID()}_${Random.nextLong()}")
        Logger.d(TAG, "<- createAutoParentId() returned: $autoParentId")
        return autoParentId
    }

    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(RequestPermission()) { isGranted ->
            Logger.d(TAG, "permissionLauncher.onActivityResult(isGranted=$isGranted)")
        }

    /**
     * Returning from the system settings screen closes the permission dialog, stamps the request
     * time with elapsedRealtime, which is unaffected by wall clock changes, and asks for the
     * microphone again.
     */
    private val detailSettingPermissionLauncher = registerForActivityResult(StartActivityForResult()) {
        Logger.d(TAG, "-> ${"detailSettingPermissionLauncher"}.onActivityResult(it=${it})")
        mPermissionDialog?.dismiss()
        mPermissionDialog = null
        mRequestPermissionTime = SystemClock.elapsedRealtime()
        permissionLauncher.launch("android.permission.RECORD_AUDIO")
        Logger.d(TAG, "<- ${"detailSettingPermissionLauncher"}.onActivityResult()")
    }

    private var mPermissionDialog: PermissionDialog? = null
    private var mRequestPermissionTime = 0L

    private fun disMissSelfieVIew() {}

    private fun genTaskIdFormServer(): String {
        return "aitranslate@" + UUID.randomUUID().toString()
    }

    /**
     * 102 is used for languages that SpeechConfigHolder reports as offline and 101 for all others,
     * including a null language.
     */
    private fun getEngineType(language: String?): Int {
        return if (SpeechConfigHolder.instance.isOffline(language)) {
            102
        } else {
            101
        }
    }

    // Picks the earbud that is the only one reporting battery: left for the first language, right for the second
    private fun getRecrodBleDevice(isFirstLang: Boolean): HiDeviceBean? {
        // With no connected device there is nothing to pick, so the device list is not read at
        // all.
        if (!HiDeviceManager.instance.isConnected(null)) {
            return null
        }
        return HiDeviceManager.instance.devices.value?.find {
            val leftBattery = it.leftBattery
            val rightBattery = it.rightBattery
            // A device matches only when the chosen side reports positive battery and the other
            // side reports exactly 0; a null on the other side does not match, and a null on the
            // chosen side counts as 0 and fails.
            if (
                if (isFirstLang) (leftBattery ?: 0) > 0 && rightBattery == 0
                else (rightBattery ?: 0) > 0 && leftBattery == 0
            ) {
                true
            } else false
        }
    }

    private fun getStringByLanguage(language: String, strRes: Int): String {
        val resources = resources
        val configuration = resources.configuration
        val previousLanguage = configuration.locale
        val displayMetrics = resources.displayMetrics
        // Locale is swapped on the shared Resources and restored below, so the string is read in
        // the requested language without changing the activity's own locale; any return or throw
        // between the two updates would leave the whole activity in the wrong language.
        configuration.locale = Locale.forLanguageTag(language) // 修改成需要获取字符串的位置
        resources.updateConfiguration(configuration, displayMetrics)
        val string = resources.getString(strRes)
        // Restoring must follow getString; reordering these lines would return the string in the
        // current locale instead.
        configuration.locale = previousLanguage
        resources.updateConfiguration(configuration, displayMetrics)
        return string
    }

    var mLastRecognitionResult: String? = null
    private var mTmpRecognitionResult: String? = null
    private var mCurrentSourceLan: String? = null
    private var mCurrentTargetLan: String? = null

    private fun hasAsrResult(): Boolean {
        return !mLastRecognitionResult.isNullOrEmpty() || !mTmpRecognitionResult.isNullOrEmpty()
    }

    private var googleRecognitionHelper: GoogleRecognitionHelper2? = null
    private var isUseEarPhone = false

    private fun initGoogleRecognition() {
        // If AppState or its application is not available the helper stays null and later
        // setLanguage calls are skipped.
        AppState.getInstance()?.application?.let {
            googleRecognitionHelper =
                GoogleRecognitionHelper2(
                    it
                )
        }
    }

    private fun initObserver(isReCreate: Boolean) {
        Logger.d(TAG, "-> initObserver(), isReCreate:$isReCreate")

        speechViewModel?.interviewVisibleEvent?.observe(this) { event ->
            event?.value?.let { isShow ->
                binding.interviewView?.visibility = if (!isShow) View.GONE else View.VISIBLE
                if (isShow) {
                    logEvent(this, "CO_face_interview_show")
                }
            }
        }

        speechViewModel?.refreshEvent?.observe(this) { event ->
            event?.value?.let { needRefresh ->
                if (needRefresh) {
                    // refreshState suspends, so it runs in lifecycleScope and is cancelled when
                    // the activity is destroyed.
                    lifecycleScope.launch {
                        refreshState()
                    }
                }
            }
        }

        // TTS is set up with whatever languages are cached at this moment, which on a fresh start
        // are still null; the language observers below push the real values once they arrive.
        ttsViewModel?.setup(applicationContext, mCurrentSourceLan, mCurrentTargetLan,
            WsConstant.TtsScene.SCENE_FACE_TO_FACE)

        historyViewModel?.initTts(applicationContext)

        // Taken once per initObserver call, so the cost time logged for each result is measured
        // from observer setup, not from the start of each utterance.
        val startTime = SystemClock.elapsedRealtime()

        sttViewModel?.engineListLiveData?.observe(this) { event ->
            val value = event.value ?: return@observe
            if (sttType == STTType.MIX) {//混合模式
                // Member 1 maps to the second language and any other value to the first, matching
                // the startRecognition flag which treats member 2 as the second side.
                var language = if (lastRecordingMember == 1) {
                    converseViewModel?.secondLangCode?.value
                } else {
                    converseViewModel?.firstLangCode?.value
                }
                val engineInfo = value.find { i -> i.code == language}
                // Type 1 marks an engine that is ready for this language; only then is recognition
                // restarted, so an engine list without a match leaves recognition stopped.
                if (engineInfo?.type == 1) {
                    Logger.i(TAG, "异常切换后，切换到离线引擎，初始化成功后开始onStart, language:$language")
                    converseViewModel?.startRecognition(applicationContext,
                        sttViewModel,
                        lastRecordingMember == 2,
                        isUseEarPhone,
                        mapOf(
                            "task_id" to mTaskId,
                            "scene" to 2,
                            "needTranslateResult" to true
                        ),
                        sttType = sttType,
                        engineType = getEngineType(language))
                    // The timeout starts only after recognition is relaunched, so it measures the
                    // restarted session and not the failed one.
                    startTimeout()
                }
            }
        }

        //音频数据
        sttViewModel?.setAudioDataCallback { cmData: ByteArray, index: Int ->
            Logger.d(TAG, ">>> vadStart")
        }

        sttViewModel?.resultInfoLiveData?.observe(this) { audioToTextInfo ->
            Logger.d(TAG, "received audio text:$audioToTextInfo, isReCreate:$isReCreate, " +
                    "costTime:${SystemClock.elapsedRealtime() - startTime}")
            converseViewModel?.onResult(this@Face2faceActivity, audioToTextInfo)
        }

        dictionaryViewModel?.apply {
            sourceLanguage.observe(this@Face2faceActivity) { sourceLanguage: String ->
                Logger.d(TAG, " initObserver: sourceLanguage = $sourceLanguage")
                mCurrentSourceLan = sourceLanguage
                ttsViewModel?.setSourceLanguage(sourceLanguage)
            }
            targetLanguage.observe(this@Face2faceActivity) { targetLanguage: String ->
                Logger.d(TAG, "initObserver: targetLanguage = $targetLanguage")
                mCurrentTargetLan = targetLanguage
                ttsViewModel?.setTargetLanguage(targetLanguage)
            }
        }

        converseViewModel?.apply {
            firstLangCode.observe(this@Face2faceActivity) { s ->
                Logger.d(TAG, "initObserver: mFace2faceViewModel.firstLangCode = $s")
                // Falls back to "zh-CN" locally while the TTS model still receives the raw value,
                // which may be null.
                mCurrentSourceLan = s ?: "zh-CN"
                ttsViewModel?.run {
                    setSourceLanguage(s)
                }
            }

            secondLangCode.observe(this@Face2faceActivity) { s ->
                Logger.d(TAG, "initObserver: mFace2faceViewModel.secondLangCode = $s")
                // Falls back to "en-US" locally while the TTS model still receives the raw value,
                // which may be null.
                mCurrentTargetLan = s ?: "en-US"
                ttsViewModel?.run {
                    setTargetLanguage(s)
                }
            }

            currentItem.observe(this@Face2faceActivity) { s ->
                Logger.d(TAG, "initObserver: mFace2faceViewModel.currentItem = $s")
                // Any speech still playing is stopped whenever the selected item changes.
                ttsViewModel?.stop()
            }

            langPairEvent.observe(this@Face2faceActivity) { event ->
                event?.value?.let {
                    googleRecognitionHelper?.setLanguage(it.first, it.second)
                }
            }
        }

        // The saved language tabs are read in a coroutine so the lookups do not block observer
        // setup; setLanguage runs after every observer above is registered and so reaches them
        // all.
        lifecycleScope.launch {
            val firstLan = getFace2FaceFirstLanTab(this@Face2faceActivity)
            val secondLan = getFace2FaceSecondLanTab(this@Face2faceActivity)
            setLanguage(firstLan, secondLan)
        }

        Logger.d(TAG, "<- initObserver()")
    }

}

/*
 * Full-screen activity that records speech, shows the live recognized text beside its translation,
 * and lets the user hear or expand the result. Once microphone permission is granted, a delayed
 * MSG_START_RECORD message through the WeakHandler starts a recognition task with a fresh task id
 * and a 60-second timeout. STTViewModel results reach the observer in initObserve. It drops
 * results from other task ids, turns codes 1002 and 1003 into navigation, builds up the finished
 * text, and stops recording on end, stop or error statuses. ConverseViewModel supplies language
 * changes, which reload the engines, and text-to-speech for the translation.
 */
package com.lormetia.translate.ui.float_

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.speech.tts.UtteranceProgressListener
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenrivio.speech2text.STTType
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.cylerex.translate.lib.middle.language.getTabGptFirstLanTab
import com.cylerex.translate.lib.middle.language.getTabGptSecondLanTab
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.analysis.reportEvent
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
import com.lormetia.translate.ui.tool.logMessage
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityOverlayVoiceTranslateBinding
import unnamed.ContextPermissionUtils
import unnamed.FeatureFlags
import unnamed.GoogleRecognitionHelper2
import unnamed.Logger2
import unnamed.PermissionRationale
import unnamed.MessageBuilder
import unnamed.WeakHandler
import unnamed.asActivity
import unnamed.getAppContext

/**
 * Implements WeakHandler.MessageListener so the handler field delivers start, stop and timeout
 * messages to handleMessage on the main looper.
 */
class OverlayVoiceTranslateActivity : BaseActivity(), WeakHandler.MessageListener {
    companion object {
        const val TAG = "OverlayVoiceTranslateActivity"

        /**
         * Message codes for handleMessage; RECORD_AUDIO_PERMISSION_CODE is the request code that
         * onRequestPermissionsResult matches.
         */
        private const val MSG_START_RECORD = 0
        private const val MSG_STOP_RECORD = 1
        private const val MSG_TIME_OUT = 2
        private const val RECORD_AUDIO_PERMISSION_CODE = 3
        private const val RECORD_PERMISSION = Manifest.permission.RECORD_AUDIO

    }

    private lateinit var binding: ActivityOverlayVoiceTranslateBinding
    /**
     * Set true by MSG_START_RECORD and false by the stop and timeout messages; only MSG_TIME_OUT
     * reads it, and a stop triggered by the result observer does not reset it.
     */
    private var isRecording = false
    /**
     * Holds the delayed navigation coroutine for codes 1002 and 1003; it is cancelled before a new
     * one starts, so repeated codes lead to a single navigation.
     */
    private var job: Job? = null
    private var mPermissionDialog: PermissionDialog? = null
    private var isBackground = false
    /**
     * Empty means not yet resolved; the getters fill these from the saved language tabs, and the
     * result observer overwrites them with languages reported by the recognizer.
     */
    private var sourceLanguage = ""
    private var targetLanguage = ""
    /**
     * Finished text only, appended on result or error statuses; interim text is shown after these
     * but never stored.
     */
    private var sourceResult = ""
    private var targetResult = ""
    /**
     * mTaskId is the id of the task this screen started; mCurrentTaskId is the id carried by the
     * latest result, and empty when the result has none.
     */
    private var mTaskId = ""
    private var mCurrentTaskId = "-1"

    /**
     * Runs after returning from the app settings screen: it dismisses the rationale dialog, checks
     * the permission again, and either schedules recording 300 ms later or closes the screen.
     */
    private val detailSettingPermissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        mPermissionDialog?.dismiss()
        mPermissionDialog = null
        if (ContextCompat.checkSelfPermission(this, RECORD_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            handler.sendEmptyMessageDelayed(MSG_START_RECORD, 300)
        } else {
            finish()
        }
    }

    // 谷歌识别语音框架
    private val googleRecognitionHelper: GoogleRecognitionHelper2 by lazy {
        GoogleRecognitionHelper2(applicationContext)
    }

    private val sttViewModel: STTViewModel by lazy {
        ViewModelProvider(this)[STTViewModel::class.java]
    }

    private val converseViewModel: ConverseViewModel by lazy {
        ViewModelProvider(this)[ConverseViewModel::class.java]
    }

    /**
     * Bound to the main looper, so handleMessage and the UI changes it triggers run on the main
     * thread.
     */
    private val handler = WeakHandler(Looper.getMainLooper(), this)

    override fun isLight() = false

    /**
     * initObserve runs before the permission request, so observers exist before the delayed start
     * can produce results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOverlayVoiceTranslateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.isNavigationBarContrastEnforced = false
            WindowInsetsControllerCompat(window, window.decorView).apply {
                isAppearanceLightNavigationBars = true
            }
            afterSetContentView(binding.root, bottomPadding = 0)
        } else {
            window.navigationBarColor = resources.getColor(R.color.white_01)
        }
        initObserve()
        initView()
        requestAudioPermission()
        isBackground = intent.getBooleanExtra("key_is_background", isBackground)
        // The show event is reported only on a fresh launch, not when the activity is recreated
        // with saved state.
        if (savedInstanceState == null) {
            reportEvent("CO_live_voice_show")
        }
        loadEngine()
    }

    private fun initObserve() {
        Logger2.d(TAG, "-> initObserve")
        // Before the first task starts, mTaskId is empty, so only results with no task id pass the
        // task check; afterwards only results tagged with the current mTaskId update the screen.
        sttViewModel.resultInfoLiveData.observe(this) {
            val wsStatus = it?.audioWsStatus
            val sc = it?.code
            val sourceTxt = it?.resultText ?: ""
            val targetTxt = it?.translateResult ?: ""
            val sl = it?.sourceLanguage ?: ""
            val tl = it?.targetLanguage ?: ""
            mCurrentTaskId = it?.taskId ?: ""
            if (mCurrentTaskId != mTaskId) {
                return@observe
            }
            // Both codes navigate after a 300 ms delay and close this screen: 1002 opens login,
            // and 1003 opens the main screen for locally subscribed users or the VIP screen for
            // everyone else.
            if (sc in arrayOf(1002, 1003)) {
                job?.cancel()
                job = lifecycleScope.launch(Dispatchers.Main) {
                    delay(300)
                    when (sc) {
                        1002 -> {
                            RouterManager.openLogin(asActivity())
                            finish()
                        }
                        1003 -> {
                            if (SubscriptionManager.instance.isLocalSubscribed) {
                                RouterManager.openMain(getAppContext())
                            } else {
                                RouterManager.openVip(asActivity())
                            }
                            finish()
                        }
                    }
                }
                return@observe
            }
            if (sl.isNotEmpty() && mCurrentTaskId == mTaskId) {
                sourceLanguage = sl
                binding.tvSourceLanguage.text = resources.languageDisplayNameForLiveCaption(sl)
                binding.tvSourceLanguageTitle.text = resources.languageDisplayName(sl)
            }
            if (tl.isNotEmpty() && mCurrentTaskId == mTaskId) {
                targetLanguage = tl
                binding.tvTargetLanguage.text = resources.languageDisplayNameForLiveCaption(tl)
                binding.tvTargetLanguageTitle.text = resources.languageDisplayName(tl)
            }
            // Result and error statuses commit text, while other statuses show committed plus
            // interim text without storing it. Example: after committing "Hello", an interim "
            // wor" shows "Hello wor", the next interim " world" shows "Hello world", and a result
            // " world" stores and shows "Hello world".
            if (wsStatus == WsConstant.instance.statusResult || wsStatus == WsConstant.instance.statusError) {
                sourceResult += sourceTxt
                if (sourceResult.isNotEmpty()) {
                    binding.tvSourceTxt.text = sourceResult
                }
                targetResult += targetTxt
                if (targetResult.isNotEmpty()) {
                    binding.tvTargetTxt.text = targetResult
                }
            } else {
                if (sourceTxt.isNotEmpty()) {
                    binding.tvSourceTxt.text = sourceResult + sourceTxt
                }
                if (targetTxt.isNotEmpty()) {
                    binding.tvTargetTxt.text = targetResult + targetTxt
                }
            }
            val shownSourceText = binding.tvSourceTxt.text.toString()
            val shownTargetText = binding.tvTargetTxt.text.toString()
            "wsStatus===$wsStatus \nsourceTxt===$sourceTxt \ntargetTxt===$targetTxt\nsc===$shownSourceText \ntc===$shownTargetText".logMessage()
            // Happens at most once per screen, because startGroup stays hidden after the first
            // non-empty text appears.
            if (binding.startGroup.isVisible && (shownSourceText.isNotEmpty() || shownTargetText.isNotEmpty())) {
                binding.startGroup.isVisible = false
                binding.endGroup.isVisible = true
                converseViewModel.speak(targetLanguage)
            }
            // The loading animation is replaced by the translation view the first time translated
            // text is non-empty.
            if (!binding.tvTargetTxt.isVisible && shownTargetText.isNotEmpty()) {
                binding.laLoadingView.isVisible = false
                binding.laLoadingView.cancelAnimation()
                binding.tvTargetTxt.isVisible = true
            }
            // On an error, a screen with either text empty shows a toast and closes; if both texts
            // exist, the partial results are kept and only recognition stops.
            if (wsStatus == WsConstant.instance.statusEnd || wsStatus == WsConstant.instance.statusStop) {
                stopRecordAudio()
            } else if (wsStatus == WsConstant.instance.statusError) {
                if (shownSourceText.isEmpty() || shownTargetText.isEmpty()) {
                    toastConverseFailed()
                    finish()
                } else {
                    stopRecordAudio()
                }
            }
        }

        // A language picked in ConverseViewModel relabels the source side and reloads both
        // engines; the target observer below does the same for the target side.
        converseViewModel.getText().observe(this) {
            binding.tvSourceLanguage.text = resources.languageDisplayNameForLiveCaption(it)
            binding.tvSourceLanguageTitle.text = resources.languageDisplayName(it)
            loadEngine()
        }

        converseViewModel.getVoiceText().observe(this) {
            binding.tvTargetLanguage.text = resources.languageDisplayNameForLiveCaption(it)
            binding.tvTargetLanguageTitle.text = resources.languageDisplayName(it)
            loadEngine()
        }

        sttViewModel.sustainedSpeechLiveData.observe(this) {
            binding.volumeWaveView.isInputAudio = it
        }
        sttViewModel.stateCodeLiveData.observe(this) {
            binding.volumeWaveView.setAudioStatus(it)
        }

        // The speaker icon, its click area and the spacer are shown or hidden together from one
        // boolean.
        converseViewModel.speakResult.observe(this) {
            it?.getContentIfNotHandled()?.let { isSupport ->
                binding.ivSpeakTarget.isVisible = isSupport
                binding.speakTargetClick.isVisible = isSupport
                binding.space.isVisible = isSupport

            }
        }

    }


    /**
     * Unfold does nothing while startGroup is visible, that is before any text has arrived.
     * Otherwise it opens the full result screen with the current texts and languages, then closes
     * this one.
     */
    private fun initView() {
        binding.btnUnfold.setOnClickListener {
            if (binding.startGroup.isVisible) {
                return@setOnClickListener
            }
            val sc = binding.tvSourceTxt.text.toString()
            val tc = binding.tvTargetTxt.text.toString()
            startActivitySafely(
                DictionaryTranslateResultActivity.createIntent(
                    this,
                    sc,
                    tc,
                    sourceLanguage,
                    targetLanguage,
                    false,
                    "FL_translate_unfold",
                    true,
                    scene = 107
                )
            )
            finish()
        }
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        // Speaks whatever translation is currently shown, using mUtteranceProgressListener to
        // animate the speaker icon.
        binding.speakTargetClick.setOnClickListener {
            lifecycleScope.launch {
                val targetLanguage = getTargetLanguage()
                val content = binding.tvTargetTxt.text.toString()
                converseViewModel.speakWithListener(this@OverlayVoiceTranslateActivity, content, targetLanguage, mUtteranceProgressListener)
            }
        }
    }

    /**
     * Each callback switches to the main dispatcher before touching the icon animation, since
     * views must be changed on the main thread.
     */
    internal val mUtteranceProgressListener: UtteranceProgressListener by lazy {
        object : UtteranceProgressListener() {
            override fun onDone(utteranceId: String?) {
                MainScope().launch(Dispatchers.Main) {
                    binding.ivSpeakTarget.cancelAnimation()
                }
            }

            override fun onError(utteranceId: String?) {
                MainScope().launch(Dispatchers.Main) {
                    binding.ivSpeakTarget.cancelAnimation()
                }
            }

            override fun onStart(utteranceId: String?) {
                MainScope().launch(Dispatchers.Main) {
                    binding.ivSpeakTarget.playAnimation()
                }
            }
        }
    }

    // 启用谷歌语音识别
    private fun isUseMix(targetLanguage: String): Boolean {
        // 判断是否启用谷歌语音识别
        if (SubscriptionManager.instance.isSubscriptionUser) {
            // Subscribed users never get MIX, so startRecordAudio forces STTType.WS for them and
            // loadEngine shows the gray exchange icon.
            return false
        }
        // 判断语言是否被支持
        return googleRecognitionHelper.supportsLanguage(targetLanguage)
    }

    /**
     * Called from onCreate and from both language observers, each call in its own coroutine. It
     * prepares the view model for the current pair, loads an engine for each language, and picks
     * the exchange icon from isUseMix on the source language.
     */
    private fun loadEngine() {
        lifecycleScope.launch {
            val sourceLanguage = getSourceLanguage()
            val targetLanguage = getTargetLanguage()
            val scene = WsConstant.SCENE.SCENE_OUTER_APP
            sttViewModel.init(applicationContext, sourceLanguage, targetLanguage, scene)
            sttViewModel.loadEngine(sourceLanguage, 101)
            sttViewModel.loadEngine(targetLanguage, 101)
            if (isUseMix(sourceLanguage)) {
                binding.ivExchangeLanguage.setImageResource(R.drawable.svg_exchange_single)
            } else {
                binding.ivExchangeLanguage.setImageResource(R.drawable.svg_language_gray_exchange)
            }
        }
    }

    /**
     * When the permission is already held, recording is scheduled 300 ms later instead of starting
     * at once.
     */
    private fun requestAudioPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                RECORD_PERMISSION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ContextPermissionUtils.requestPermissions(this, arrayOf(RECORD_PERMISSION), RECORD_AUDIO_PERMISSION_CODE)
        } else {
            handler.sendEmptyMessageDelayed(MSG_START_RECORD, 300)
        }
    }

    /**
     * The permission text is cut after its last dot and bracketed, so
     * "android.permission.RECORD_AUDIO" becomes "[RECORD_AUDIO]". The dialog cannot be cancelled
     * by back or by tapping outside. OK opens the settings screen through
     * detailSettingPermissionLauncher, and Cancel closes the activity.
     */
    private fun showPermissionDialog() {
        val permissionMessage = getString(R.string.need_permission_reminder, "[" + RECORD_PERMISSION.substring(RECORD_PERMISSION.lastIndexOf(".") + 1) + "]")
        val dialog = PermissionDialog(this, permissionMessage)
        // Any earlier dialog is dismissed first, so at most one is tracked and shown.
        mPermissionDialog?.dismiss()
        mPermissionDialog = dialog
        dialog.setCancelable(false)
        dialog.setPerClickListener(object : PermissionDialog.ClickCallback {
            override fun onOkClick() {
                FeatureFlags.launchAppSettings(
                    this@OverlayVoiceTranslateActivity,
                    detailSettingPermissionLauncher
                )
            }

            override fun onCancelClick() {
                dialog.dismiss()
                finish()
            }
        })
        dialog.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            RECORD_AUDIO_PERMISSION_CODE -> {
                // An empty grantResults array is treated as a denial. After a denial the rationale
                // dialog appears only when PermissionRationale says so; otherwise the screen
                // closes.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handler.sendEmptyMessageDelayed(MSG_START_RECORD, 300)
                } else {
                    val shouldShowRationale = PermissionRationale.shouldShowRationale(
                        this,
                        RECORD_PERMISSION
                    )
                    if (shouldShowRationale) {
                        showPermissionDialog()
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * A new task id is generated per start, so late results from an earlier task fail the
     * observer's task check. The timeout is armed only after start has been called.
     */
    private fun startRecordAudio() {
        lifecycleScope.launch {
            handler.removeMessages(MSG_TIME_OUT)
            val sourceLanguage = getSourceLanguage()
            val targetLanguage = getTargetLanguage()
            mTaskId = MessageBuilder.generateTaskId()
            sttViewModel.start(
                applicationContext,
                sourceLanguage,
                targetLanguage,
                taskId = mTaskId,
                addTtsCallback = true,
                forceSTTType = if (isUseMix(sourceLanguage)) STTType.MIX else STTType.WS
            )
            startTimeout()
        }
    }

    /**
     * Re-arming replaces any pending timeout, so only the latest one fires; the default is 60 000
     * ms.
     */
    private fun startTimeout(duration: Long = 60 * 1000L) {
        handler.run {
            removeMessages(MSG_TIME_OUT)
            sendEmptyMessageDelayed(MSG_TIME_OUT, duration)
        }
    }

    /**
     * Called from the result observer, the timeout, onStop and onDestroy, so it may run more than
     * once for the same task.
     */
    private fun stopRecordAudio() {
        handler.removeMessages(MSG_TIME_OUT)
        sttViewModel.stopRecognition()
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_START_RECORD -> {
                isRecording = true
                startRecordAudio()
            }
            MSG_STOP_RECORD -> {
                isRecording = false
                stopRecordAudio()
            }
            // The timeout only stops recognition if the recording flag is still set.
            MSG_TIME_OUT -> {
                if (isRecording) {
                    isRecording = false
                    stopRecordAudio()
                }
            }
        }
    }

    /**
     * Resolves the saved first tab once and caches it in the field, so later calls return the
     * cached or recognizer-reported language.
     */
    private suspend fun getSourceLanguage(): String {
        if (sourceLanguage.isEmpty()) {
            sourceLanguage = getTabGptFirstLanTab(this)
        }
        return sourceLanguage
    }

    private suspend fun getTargetLanguage(): String {
        if (targetLanguage.isEmpty()) {
            targetLanguage = getTabGptSecondLanTab(this)
        }
        return targetLanguage
    }

    /**
     * Stops recognition, releases the recognition helper, drops pending handler messages and
     * dismisses any open permission dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopRecordAudio()
        googleRecognitionHelper.release()
        handler.removeCallbacksAndMessages(null)
        mPermissionDialog?.dismiss()
        mPermissionDialog = null
    }

    /**
     * Clearing handler messages here cancels a start or timeout still pending when the screen
     * leaves view.
     */
    override fun onStop() {
        super.onStop()
        stopRecordAudio()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Speech output stops and the floating overlay reappears whenever this screen loses focus;
     * onResume hides it again and calls initLanguage on ConverseViewModel.
     */
    override fun onPause() {
        super.onPause()
        converseViewModel.stopSpeak()
        FloatingManager.instance.showFloatingVisibility(this)
    }


    override fun onResume() {
        super.onResume()
        converseViewModel.initLanguage()
        FloatingManager.instance.hideFloatingVisibility(this)
    }

    /**
     * Without a network connection the toast shows the network error message; otherwise it shows
     * the general failure message.
     */
    private fun toastConverseFailed() {
        if (this@OverlayVoiceTranslateActivity.isNetworkAvailable()) {
            Toast.makeText(this@OverlayVoiceTranslateActivity, R.string.converse_failed_normal, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this@OverlayVoiceTranslateActivity, R.string.network_error, Toast.LENGTH_SHORT).show()
        }
    }

}

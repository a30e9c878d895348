/*
 * Runs a short voice-capture screen that turns speech into text and returns it to the caller as an
 * activity result. A start message posted 300 ms after creation makes startSpeechRecognize choose
 * one of two paths: the on-device recognizer, which is fed by a piped recorder when the language
 * works offline, or the view model's streaming recognition. Both paths write into tvContent, and
 * getRecordTxt reads the result back from there. Final, error, finish and done events end in
 * setResultAndBack, which sets the result and finishes. Handler messages, the close buttons and
 * the lifecycle callbacks stop both engines, and the timer, volume wave and loading animation are
 * refreshed from either path.
 */
package com.lormetia.translate.ui.dictionary

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioFormat
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.ParcelFileDescriptor
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenrivio.endspeech2text.asr.v3.AudioRecorderCase
import com.cylerex.translate.language.languageDisplayNameForLiveCaption
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDuration
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.tool.log
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import androidx.core.app.ActivityCompat
import unnamed.ActivityRecordVoiceBinding
import unnamed.AudioInputSource
import unnamed.AudioRecordConfig
import androidx.core.content.ContextCompat
import unnamed.DimenHelper
import org.greenrobot.eventbus.EventBus
import unnamed.GoogleRecognitionHelper2
import unnamed.Logger4
import unnamed.SpeechConfigHolder
import org.greenrobot.eventbus.Subscribe
import unnamed.ViewOutlineHelper
import unnamed.WeakHandler

class RecordVoiceActivity : BaseActivity(), WeakHandler.MessageListener {

    companion object {
        private const val TAG = "RecordVoiceActivity"
        /**
         * These are the extra keys of the result intent built in setResultAndBack. The recognized
         * text is stored under KEY_VOICE_DATA.
         */
        const val KEY_IS_PAUSE = "KEY_IS_PAUSE"
        const val KEY_SHOW_KEYBOARD = "KEY_SHOW_KEYBOARD"
        const val KEY_VOICE_DATA = "KEY_VOICE_DATA"
        /**
         * These message codes are handled in handleMessage on the main-looper handler.
         */
        private const val MSG_START_RECORD = 10
        private const val MSG_STOP_RECORD = 11
        private const val MSG_TIME_OUT = 12
    }

    private var recognizer: GoogleRecognitionHelper2? = null

    /**
     * Holds only the text of finished streaming sentences. Interim streaming text is shown after
     * it but is never stored here.
     */
    private var sourceResult: String = ""
    /**
     * Set by the start message and cleared by the stop and timeout messages. The timeout acts only
     * while this is true.
     */
    private var isRecording = false

    private lateinit var binding: ActivityRecordVoiceBinding

    /**
     * Set when either recognition path starts. While it is zero, the elapsed-time label is not
     * updated.
     */
    var startTime = 0L
    /**
     * Time of the last wave refresh. The level observer uses it to skip updates that arrive within
     * 300 ms of the previous one.
     */
    var lastTime = 0L


    private val speechViewModel by lazy {
        ViewModelProvider(this).get(SpeechViewModel::class.java)
    }

    /**
     * True only when a network was available in initView. It decides whether streaming recognition
     * can serve as the fallback.
     */
    private var isInitWsAsr = false
    private var sourceLanguage: String? = null
    private var targetLanguage: String? = null
    private var isFromMain: Boolean = false
    private val RECORD_AUDIO_PERMISSION_REQUEST_CODE = 900

    /**
     * A sliding window of 50 volume samples. Each RMS event adds one value and removes the oldest,
     * so the size stays at 50. For example, an rmsdB of 3.2 adds 32.
     */
    val sampleList: CopyOnWriteArrayList<Int> by lazy {
        CopyOnWriteArrayList<Int>(List(50) { 0 })
    }

    /**
     * Filled from recognizer.formatLanguageCode. A null or empty source code rules out the
     * on-device path.
     */
    private var formatedLanCode: String? = ""
    private var formatedLanCodeTarget: String? = ""

    private val mAudioRecorderCase by lazy {
        AudioRecorderCase()
    }

    /**
     * The handler is bound to the main looper, so the start, stop and timeout messages run on the
     * UI thread.
     */
    private val handler: WeakHandler = WeakHandler(Looper.getMainLooper(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding = ActivityRecordVoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        // Asks the live caption SDK to stop before this screen begins its own recognition.
        com.cylerex.livecaption.open.LiveCaptionSdk.instance
            .stopLiveCaption(this, true)
        // The recognizer and the observers must exist before initView posts the delayed start
        // message that uses them.
        initRecognizer()
        initObserve()
        initView()
    }

    /**
     * Finishes the screen when an EventBus string event equals this key. Any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        when (event) {
            "event_finish_record_voice_activity" -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        stopRecordAudio()
        handler.removeCallbacksAndMessages(null)

        recognizer?.release()
        speechViewModel.release()
    }

    override fun onPause() {
        super.onPause()
        recognizer?.release()
    }

    private fun initRecognizer() {
        recognizer = GoogleRecognitionHelper2(
            applicationContext
        ).apply {
            setOnPartialResultListener { sourceTxt, _ ->
                Logger4.v(TAG, "onPartialResults: $sourceTxt")
                // Empty partial results are dropped, so text already on screen is never blanked.
                if (sourceTxt.length > 0) {
                    Logger4.d(TAG, "temp识别文本 : $sourceTxt")
                    onRefreshWithNativeRecognize(sourceTxt, _fromPartial = true, _fromEnd = false)
                }
            }

            setOnFinalResultListener { sourceTxt ->
                Logger4.i(TAG, "onFinalResults: $sourceTxt")
                // An empty final result is still passed on with _fromEnd set. This lets
                // onRefreshWithNativeRecognize either return text that is already shown or fall
                // through to errorOut.
                if (sourceTxt.isEmpty()) {
                    onRefreshWithNativeRecognize("", _fromEnd = true)
                } else {
                    Logger4.d(TAG, "识别文本 : $sourceTxt")
                    onRefreshWithNativeRecognize(sourceTxt, _fromEnd = true)
                }
            }

            setOnSegmentResultListener { sourceTxt, _ ->
                if (sourceTxt.length > 0) {
                    Logger4.d(TAG, "识别文本片段 : $sourceTxt")
                    onRefreshWithNativeRecognize(sourceTxt, _fromEnd = false)
                }
            }

            setOnErrorListener { errorCode ->
                Logger4.e(TAG, "onError: $errorCode, RecordTxt: ${getRecordTxt()}")
                // Queues a full stop, then ends with empty text. Text already shown is returned;
                // otherwise errorOut reports the failure.
                handler.sendEmptyMessage(MSG_STOP_RECORD)
                onRefreshWithNativeRecognize("", _fromEnd = true)
            }

            setOnRmsChangedListener { rmsdB ->
                lifecycleScope.launch {
                    sampleList.add((rmsdB * 10f).toInt())
                    sampleList.removeAt(0)
                    lastTime = System.currentTimeMillis()
                    runSafely {
                        binding.waveView.setSample(sampleList.toIntArray())
                    }
                    if (startTime > 0L) {
                        val timeInterval = System.currentTimeMillis() - startTime
                        // Shows elapsed whole seconds; for example, 65,400 ms becomes 65 before
                        // formatting.
                        binding.tvTime.text = (timeInterval / 1000).formatDuration()
                    }
                }
            }
        }

    }

    private fun initObserve() {
        speechViewModel.textLive.observe(this) { event ->
            val pair = event?.getContentIfNotHandled() as Pair<String, AudioToTextInfo?>? ?: return@observe
            val wsStatus = pair.second?.audioWsStatus
            val srcTxt = pair.second?.resultText ?: ""

            val code = pair.second?.code

            "wsStatus=$wsStatus--sourceTxt:$srcTxt--code:$code".log(TAG)
            val displayTxt = getRecordTxt()
            // This exact code ends recognition. Any shown text is returned as the result;
            // otherwise a failure toast is shown and the screen closes.
            if (code != null && code == 100000001) {
                // 关闭录音和识别
                runOnUiThread {
                    checkStartAnim()
                    stopRecordAudio()
                    if (displayTxt.isNotEmpty()) {
                        setResultAndBack(displayTxt, isPause = true)
                    } else {
                        toastConverseFailed()
                        finish()
                    }
                }
            } else {
                // At a sentence end or finish, the segment is appended to sourceResult. Otherwise
                // interim text is shown after it; for example, "Hello. " plus "how ar" displays
                // "Hello. how ar".
                if (wsStatus == WsConstant.statusSentenceEnd() || wsStatus == WsConstant.statusFinish()) {
                    sourceResult += srcTxt
                    if (sourceResult.isNotEmpty()) {
                        binding.tvContent.text = sourceResult
                        checkStartAnim()
                    }
                } else if (srcTxt.isNotEmpty()) {
                    binding.tvContent.text = sourceResult + srcTxt
                    checkStartAnim()
                }
                // On error or close, the view model is stopped with needCallBack false, which
                // passes true to onStop.
                if (wsStatus == WsConstant.statusError() || wsStatus == WsConstant.statusClose()) {
                    // 关闭录音和识别
                    stopRecordAudio(false)
                } else if (wsStatus == WsConstant.statusFinish()) {
                    // On finish, the shown text is returned. Empty text also shows a toast and
                    // produces RESULT_CANCELED.
                    val finalTxt = getRecordTxt()
                    if (finalTxt.isEmpty()) {
                        toastConverseFailed()
                    }
                    setResultAndBack(finalTxt, isPause = true)
                }
            }

        }

        speechViewModel.getLevel().observe(this) {
            // Throttles the volume updates to at most one wave and timer refresh every 300 ms.
            if (System.currentTimeMillis() - lastTime > 300) {
                lastTime = System.currentTimeMillis()
                runSafely {
                    binding.waveView.setSample(speechViewModel.volumeWindow.toIntArray())
                }
                if (startTime > 0L) {
                    val timeInterval = System.currentTimeMillis() - startTime
                    binding.tvTime.text = (timeInterval / 1000).formatDuration()
                }
            }
        }
    }

    private fun initView() {
        isFromMain = intent.getBooleanExtra("main", isFromMain)
        sourceLanguage = intent.getStringExtra("_key_first_lang_code")
        targetLanguage = intent.getStringExtra("_key_second_lang_code")
        "sourceLanguage:$sourceLanguage, targetLanguage:$targetLanguage".log()

        // 先判断是否有网络
        if (isNetworkAvailable()) {
            // Streaming recognition is prepared only when a network is present. Without it, the
            // only fallback left is to fail.
            isInitWsAsr = true
            speechViewModel.init(this, sourceLanguage, targetLanguage)
            speechViewModel.initHttp(this)
        }

        binding.space.visibility = if (isFromMain) View.VISIBLE else View.GONE
        // Tapping outside or close stops both engines and finishes without setting any result.
        binding.viewOutside.setOnClickListener {
            stopGoogleRecognition()
            stopRecordAudio()
            finish()
        }
        binding.ivClose.setOnClickListener {
            stopGoogleRecognition()
            stopRecordAudio()
            finish()
        }
        // Done always returns the current text, even after a failure toast for empty text.
        binding.ivDone.setOnClickListener {
            if (getRecordTxt().isEmpty()) {
                toastConverseFailed()
            }
            stopGoogleRecognition()
            stopRecordAudio()
            setResultAndBack(
                binding.tvContent.text.toString(),
                isPause = true
            )
        }
        // The 300 ms delay runs startSpeechRecognize after the view setup below has finished.
        handler.sendEmptyMessageDelayed(MSG_START_RECORD, 300L)
        val dimension = DimenHelper.getDimension(resources, R.dimen.tab_corner_radius_16)
        val provider = MyViewOutlineProvider(
            dimension,
            3
        )
        ViewOutlineHelper.applyOutline(provider, binding.clContent)

        binding.waveView.setMaxProgress(75f)
        binding.waveView.updateProgress(75f)
        binding.waveView.setVisibleProgress(0f)
    }


    /**
     * Handles on-device recognizer output. Partial input only updates the text; note that a null
     * _fromPartial counts as partial. Non-partial input also updates the text, and when it ends
     * the input it returns the text or calls errorOut. Both branches hide the loading animation.
     */
    private fun onRefreshWithNativeRecognize(
        sourceTxt: String?,
        _fromPartial: Boolean? = false,
        _fromEnd: Boolean
    ) {
        if (sourceTxt == null) return
        if (_fromPartial != false) {
            if (sourceTxt.isNotEmpty()) {
                binding.tvContent.text = sourceTxt
            }
            checkStartAnim(true)
        } else {
            if (sourceTxt.isNotEmpty()) {
                binding.tvContent.text = sourceTxt
            }
            checkStartAnim(true)
            val displayTxt = getRecordTxt()
            if (_fromEnd) {
                if (displayTxt.isNotEmpty()) {
                    setResultAndBack(displayTxt, isPause = true)
                } else {
                    errorOut()
                }
            }
        }
    }

    private fun startRecordInNative() {
        Logger4.d(TAG, "startRecordInNative~")
        startTime = System.currentTimeMillis()
        // Only languages that work offline get a custom audio source. Otherwise recorder stays
        // null and is passed to startListening as null.
        val isLocalSuccess = SpeechConfigHolder.getInstance().isOfflineSupported(formatedLanCode)
        var recorder: AudioInputSource? = null
        if (isLocalSuccess) {
            val case = AudioRecordConfig()
            // The pipe's read end goes to AudioInputSource and its write end is wrapped in an
            // output stream that mAudioRecorderCase writes the recorded audio into.
            val fd = ParcelFileDescriptor.createPipe()
            val rfd = fd[0]
            val wfd = fd[1]
            val inputStream =
                ParcelFileDescriptor.AutoCloseOutputStream(wfd)
            // Stereo input counts as 2 channels; every other channel config counts as 1.
            val ch = if (case.channelConfig == AudioFormat.CHANNEL_IN_STEREO) 2 else 1
            recorder = AudioInputSource(
                rfd,
                case.sampleRate,
                ch,
                case.audioFormat
            )
            mAudioRecorderCase.start(inputStream, case)
        }
        recognizer?.startListening(
            formatedLanCode ?: "en-US",
            recorder
        )
        binding.tvContent.hint = getString(
            R.string.txt_hint_stt,
            resources.languageDisplayNameForLiveCaption(
                sourceLanguage ?: "en-US"
            )
        )
        checkStartAnim(true)
    }

    /**
     * Streaming is used when it was initialised and native recognition is unusable, or when the
     * user is a subscriber. For example, a subscriber on a network always streams. Without
     * streaming, an unusable native path shows a toast and closes the screen. Otherwise the native
     * path starts once the microphone permission is granted.
     */
    private fun startSpeechRecognize() {
        val isVip = SubscriptionManager.isVip()
        val isRecognitionAvailable =
            if (recognizer?.isLanguageSupported( sourceLanguage ?: "en") == true && SpeechRecognizer.isRecognitionAvailable(
                    this@RecordVoiceActivity
                )
            ) {
                true
            } else {
                false
            }
        formatedLanCode =
            recognizer?.formatLanguageCode( sourceLanguage ?: "en")
        formatedLanCodeTarget =
            recognizer?.formatLanguageCode( targetLanguage ?: "en")
        Logger4.i(TAG, "startSpeechRecognize, isRecognitionAvailable: $isRecognitionAvailable ; isVip:$isVip, formatedLanCodeSource: $formatedLanCode ; formatedLanCodeTarget: $formatedLanCodeTarget")
        if (isInitWsAsr && (!isRecognitionAvailable || formatedLanCode.isNullOrEmpty() || isVip)) {
            Logger4.e(TAG, "本地STT不支持，切回线上模式")
            startRecordAudio()
        } else if (!isInitWsAsr && (!isRecognitionAvailable  || formatedLanCode.isNullOrEmpty())) {
            toastConverseFailed()
            finish()
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                RECORD_AUDIO_PERMISSION_REQUEST_CODE
            )
        } else {
            startRecordInNative()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Native recognition starts only after the permission is confirmed granted. On denial
        // nothing starts.
        if (requestCode == RECORD_AUDIO_PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission is granted
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED) {
                    startRecordInNative()
                }
            }
        }
    }

    /**
     * Replaces any pending timeout; the default is 60 seconds.
     */
    private fun startTimeout(interval: Long = 60000L) {
        handler.removeMessages(MSG_TIME_OUT)
        handler.sendEmptyMessageDelayed(MSG_TIME_OUT, interval)
    }

    /**
     * Starts streaming recognition with a scene parameter of 1 and arms the timeout. startTime
     * drives the timer label.
     */
    private fun startRecordAudio() {
        handler.removeMessages(MSG_TIME_OUT)
        val map = mapOf("scene" to 1)
        startTime = System.currentTimeMillis()
        speechViewModel.onStart(
            applicationContext,
            sourceLanguage,
            targetLanguage,
            params = map
        )
        checkStartAnim()
        startTimeout()
    }

    /**
     * needCallBack is passed inverted as the second argument of onStop.
     */
    private fun stopRecordAudio(needCallBack: Boolean = true) {
        handler.removeMessages(MSG_TIME_OUT)
        speechViewModel.onStop(applicationContext, !needCallBack)
    }

    private fun setResultAndBack(
        result: String = "",
        isPause: Boolean = false,
        isShowKeybord: Boolean = false
    ) {
        // An empty result maps to RESULT_CANCELED, and any text maps to RESULT_OK.
        val resultCode = if (result.isEmpty()) RESULT_CANCELED else RESULT_OK
        val intent = Intent()
        intent.putExtra(KEY_VOICE_DATA, result)
        intent.putExtra(KEY_IS_PAUSE, isPause)
        intent.putExtra(KEY_SHOW_KEYBOARD, isShowKeybord)
        setResult(resultCode, intent)
        finish()
    }

    /**
     * The "listening" placeholder string counts as no text.
     */
    private fun getRecordTxt(): String {
        val src = binding.tvContent.text.toString()
        return if (src == resources.getString(R.string.listening)) {
            ""
        } else src
    }

    /**
     * Acts only when no text is shown. It shows a toast and returns a cancelled result with
     * isPause set.
     */
    private fun errorOut() {
        if (getRecordTxt().isEmpty()) {
            toastConverseFailed()
            checkStartAnim(true)
            setResultAndBack(getRecordTxt(), true)
        }
    }

    /**
     * The loading animation shows only when the text is empty and isPause is exactly false; a null
     * isPause hides it.
     */
    private fun checkStartAnim(isPause: Boolean? = false) {
        val listening = binding.tvContent.text.toString()
        val isShow = listening.isEmpty() && isPause == false
        binding.loadingView.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            if (!binding.loadingView.isAnimating) {
                binding.loadingView.playAnimation()
            }
        } else {
            if (binding.loadingView.isAnimating) {
                binding.loadingView.cancelAnimation()
            }
        }
    }

    /**
     * The failure message depends on whether a network is available at the moment of the call.
     */
    private fun toastConverseFailed() {
        if (isNetworkAvailable()) {
            Toast.makeText(this, R.string.converse_failed_normal, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Stops the on-device recognizer and stops the piped recorder from lifecycleScope.
     */
    private fun stopGoogleRecognition() {
        recognizer?.stopListening()
        lifecycleScope.launch {
            mAudioRecorderCase.stopRecording()
        }
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_START_RECORD -> {
                isRecording = true
                startSpeechRecognize()
            }

            MSG_STOP_RECORD -> {
                isRecording = false
                stopRecordAudio()
                checkStartAnim()
                stopGoogleRecognition()
            }

            // The timeout is ignored once recording has already been stopped.
            MSG_TIME_OUT -> {
                if (isRecording) {
                    isRecording = false
                    stopRecordAudio()
                    stopGoogleRecognition()
                }
            }
        }
    }

    /**
     * Stopping the screen also clears pending messages, including a start message still waiting
     * out its 300 ms delay.
     */
    override fun onStop() {
        super.onStop()
        stopGoogleRecognition()
        stopRecordAudio()
        handler.removeCallbacksAndMessages(null)
    }
}

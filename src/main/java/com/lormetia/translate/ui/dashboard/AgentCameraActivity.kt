/*
 * Camera screen that adds voice input: the fragment's record, cancel and done callbacks post
 * messages to a main-looper WeakHandler, whose handleMessage asks for RECORD_AUDIO and stops
 * sessions. Once the permission is granted, speech goes through the on-device recognizer if the
 * language check, the recognition service check and the formatted code all pass, and otherwise
 * through SpeechViewModel streaming. Both paths push text and wave samples to the fragment's input
 * layout. Stop, cancel, recognizer errors and the online path's 60-second timeout all end in the
 * same stop calls. A taken picture is returned to the caller through setResult with its uri and
 * description extras.
 */
package com.lormetia.translate.ui.dashboard

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.speech.SpeechRecognizer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.activity.CameraActivity
import com.cylerex.translate.camera.CameraFragment
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDuration
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.SpeechViewModel
import com.lormetia.translate.ui.tool.logObject
import com.lormetia.translatf.R
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import androidx.core.app.ActivityOptionsCompat
import androidx.activity.result.ActivityResultLauncher
import unnamed.FeatureFlags
import unnamed.GoogleRecognitionHelper2
import unnamed.PermissionRationale
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import unnamed.WeakHandler

/**
 * Implements WeakHandler.MessageListener so that messages posted to the handler come back through
 * handleMessage on the main thread.
 */
class AgentCameraActivity : CameraActivity(), WeakHandler.MessageListener {
    /**
     * Message codes; they only need to be distinct from each other within this handler.
     */
    private val MSG_START_RECORD = 0x0a
    private val MSG_STOP_RECORD = 0x0b
    private val MSG_TIME_OUT = 0x0c
    /**
     * These defaults are overwritten in initView by the intent extras, and getStringExtra yields
     * null when an extra is missing.
     */
    private var sourceLanguage: String? = "en"
    private var targetLanguage: String? = "en"

    private var recordPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    var recordSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null
    private var mPermissionDialog: PermissionDialog? = null
    /**
     * elapsedRealtime of the last permission request, read by the 300 ms check in the permission
     * callback.
     */
    private var mRequestPermissionTime = 0L
    private var mUnregister: Unregistrar? = null
    /**
     * Set by the start message and cleared by stop or timeout; the timeout branch acts only while
     * this is true.
     */
    private var isRecording = false
    /**
     * Null means not computed yet. The start branch tests these with == true, so null is treated
     * like false and selects the online path.
     */
    private var isLanguageSupport: Boolean? = null
    private var isRecognitionAvailable: Boolean? = null
    /**
     * Language code for the native recognizer; an empty value forces the online path.
     */
    private var formatedLanCode: String? = ""
    /**
     * startTime is the base for the displayed duration; lastTime drives the 300 ms throttle on
     * level updates.
     */
    var startTime = 0L
    var lastTime = 0L

    // Rolling window of 50 amplitude samples drawn by the wave view
    val sampleList by lazy { CopyOnWriteArrayList(MutableList(50) { 0 }) }
    /**
     * Found in initView; if the container does not hold a CameraFragment this stays null and every
     * UI call becomes a no-op.
     */
    var fragment: CameraFragment? = null
    private val handler = WeakHandler(Looper.getMainLooper(), this)
    /**
     * Accumulates the final segments of one online session and is cleared when a session starts.
     */
    private var sourceResult: String = ""
    private var recognizer: GoogleRecognitionHelper2? = null
    private val speechViewModel: SpeechViewModel by lazy {
        ViewModelProvider(this).get(SpeechViewModel::class.java)
    }

    /**
     * Stamps the request time first, so the callback can measure how fast a denial came. A null
     * launcher after onDestroy launches nothing.
     */
    private fun requestAudioPermission() {
        mRequestPermissionTime = SystemClock.elapsedRealtime()
        val options = ActivityOptionsCompat.makeCustomAnimation(this, 0, 0)
        recordPermissionLauncher?.launch(arrayOf(Manifest.permission.RECORD_AUDIO), options)
    }

    /**
     * Online path: clears text from the previous session, starts the view model with scene 1 and
     * arms the 60-second timeout. The native path does not arm it.
     */
    private fun startRecordAudio() {
        sourceResult = ""
        handler.removeMessages(MSG_TIME_OUT)
        val param = mapOf(
            "scene" to 1
        )
        startTime = System.currentTimeMillis()
        speechViewModel.onStart(
            applicationContext, sourceLanguage, targetLanguage,
            params = param
        )
        startTimeout()
    }

    /**
     * The "en-US" fallback applies only to null, and the grant branch calls this only when
     * formatedLanCode is non-empty.
     */
    private fun startRecordInNative() {
        logObject("startRecordInNative---------")
        startTime = System.currentTimeMillis()
        recognizer?.let {
            it.startListening(formatedLanCode ?: "en-US")
        }
    }

    /**
     * Removing first keeps at most one pending timeout, so each call restarts the full delay.
     */
    private fun startTimeout(delayMills: Long = 60000) {
        handler.removeMessages(MSG_TIME_OUT)
        handler.sendEmptyMessageDelayed(MSG_TIME_OUT, delayMills)
    }

    /**
     * Ends the online session and cancels its timeout. It is also called from onStop and onDestroy
     * whether or not a session is active.
     */
    private fun stopRecordAudio() {
        handler.removeMessages(MSG_TIME_OUT)
        speechViewModel.onStop(applicationContext, true)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // Starting only asks for permission; audio begins in the permission callback once it
            // is granted.
            MSG_START_RECORD -> {
                isRecording = true
                requestAudioPermission()
            }

            MSG_STOP_RECORD -> {
                isRecording = false
                stopRecordAudio()
                recognizer?.stopListening()
            }

            // A timeout that arrives after a manual stop finds isRecording false and does nothing.
            MSG_TIME_OUT -> {
                if (isRecording) {
                    isRecording = false
                    stopRecordAudio()
                    recognizer?.stopListening()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // onPause always runs before onStop, so the native recognizer is destroyed before onStop
        // calls stopListening on it.
        recognizer?.destroy()
    }

    override fun onStop() {
        super.onStop()
        recognizer?.stopListening()
        stopRecordAudio()
        // Clears every pending message, including a queued timeout.
        handler.removeCallbacksAndMessages(null)
    }

    fun initObserve() {
        speechViewModel.textLive.observe(this) {
            // getContentIfNotHandled gives each event only once, so a re-delivered value is
            // skipped.
            val result = it?.getContentIfNotHandled()
            if (result != null) {
                val wsStatus = result.second?.audioWsStatus
                val sourceTxt = result.second?.resultText ?: ""
                val code = result.second?.code
                logObject("wsStatus=$wsStatus--sourceTxt:$sourceTxt--code:$code")
                // This code ends the session at once, without updating any text.
                if (code != null && code == 100000001) {
                    stopRecordAudio()
                    return@observe
                }
                // Final segments are accumulated into sourceResult; interim text is shown after them
                if (wsStatus == WsConstant.WSS_FINAL_DATA || wsStatus == WsConstant.WSS_COMPLETE) {
                    sourceResult += sourceTxt

                    if (sourceResult.isNotEmpty()) {
                        fragment?.inputLayout?.updateInputText(
                            sourceResult, false
                        )
                    }
                } else if (sourceTxt.isNotEmpty()) {
                    fragment?.inputLayout?.updateInputText(
                        sourceResult + sourceTxt, true
                    )
                }

                // The session stops on an end point or a socket failure, after this event's text
                // has already been shown.
                if (wsStatus == WsConstant.WSS_REG_ENDEVENTPOINT || wsStatus == WsConstant.WSS_WS_ONFAILURE) {
                    stopRecordAudio()

                } else if (wsStatus == WsConstant.WSS_COMPLETE) {
                    logObject("REG_TranscriptionCompleted-------------")
                }
            }
        }
        // The emitted level is ignored and volumeWindow is read instead. Events at 1000 ms and
        // 1200 ms: the second is skipped, and one at 1350 ms redraws. A duration of 75,400 ms is
        // passed as 75 seconds.
        speechViewModel.levelLive.observe(this, {
            // Refresh the wave view at most every 300 ms
            if (System.currentTimeMillis() - lastTime > 300) {
                lastTime = System.currentTimeMillis()
                runSafely {
                    val samples = speechViewModel.volumeWindow.toIntArray()
                    val duration = ((System.currentTimeMillis() - startTime) / 1000L).formatDuration()
                    fragment?.inputLayout?.updateAudioWaveSeekbar(samples, duration)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView must run before initRecognizer so that sourceLanguage already holds the intent
        // value when support is checked.
        initObserve()
        initView()
        initRecognizer()
    }

    private fun initRecognizer() {
        var speechRecognizer = GoogleRecognitionHelper2(applicationContext)
        // Native partial and final results replace the whole input text; unlike the online path,
        // nothing is accumulated here.
        speechRecognizer.setOnPartialResults { partial, _ ->
            logObject("onPartialResults: $partial")
            if (partial.isNotEmpty()) {
                logObject("temp识别文本 : $partial")
                fragment?.inputLayout?.updateInputText(partial, true)
            }
        }
        speechRecognizer.setOnFinalResults { final ->
            logObject("onFinalResults: $final")
            if (final.isNotEmpty()) {
                logObject("识别文本 : $final")
                fragment?.inputLayout?.updateInputText(final, false)
            }
        }
        speechRecognizer.setOnError { error ->
            logObject("onError: $error")
            // Errors go through the stop message, so they get the same stop handling as the cancel
            // button.
            handler.sendEmptyMessage(MSG_STOP_RECORD)
        }
        // Each RMS value is scaled by 10 (3.7 becomes 37) and appended, and the oldest value is
        // dropped so the window keeps 50 samples. These updates are not throttled, but they
        // refresh lastTime, which also delays the level observer's next redraw.
        speechRecognizer.setOnRmsChanged {
            lifecycleScope.launch {
                sampleList.add((it * 10).toInt())
                sampleList.removeAt(0)
                lastTime = System.currentTimeMillis()
                runSafely {
                    val samples = sampleList.toIntArray()
                    val duration =
                        ((System.currentTimeMillis() - startTime) / 1000L).formatDuration()
                    fragment?.inputLayout?.updateAudioWaveSeekbar(samples, duration)
                }
            }
        }

        recognizer = speechRecognizer
        // Support is computed once, at creation, for the source language that was current then.
        isLanguageSupport = speechRecognizer.isLanguageSupported(sourceLanguage ?: "en")
        isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(this)
        formatedLanCode = recognizer?.formatLanguageCode(sourceLanguage ?: "en") ?: ""
        logObject("startSpeechRecognize, isLanguageSupport: $isLanguageSupport,isRecognitionAvailable:$isRecognitionAvailable, formatedLanCodeSource: $formatedLanCode")

    }

    override fun isAgentCamera(): Boolean {
        return true;
    }

    fun initView() {
        sourceLanguage = intent.getStringExtra("_key_first_lang_code")
        targetLanguage = intent.getStringExtra("_key_second_lang_code")
        fragment = supportFragmentManager.findFragmentById(R.id.container) as? CameraFragment
        // Cancel and done both post the same stop message.
        fragment?.initStartRecord {
            handler.sendEmptyMessage(MSG_START_RECORD)
        }
        fragment?.initCancelRecord {
            handler.sendEmptyMessage(MSG_STOP_RECORD)
        }
        fragment?.initRecordDone {
            handler.sendEmptyMessage(MSG_STOP_RECORD)
        }
        // Hiding the keyboard hides the input layout; the unregistrar is kept so onDestroy can
        // detach the listener.
        mUnregister = KeyboardVisibilityEvent.registerEventListener(this) {
            if (!it) {
                fragment?.hideInputLayout()
            }
        }

        // Registered from onCreate, as registerForActivityResult requires registration before the
        // activity is started.
        recordPermissionLauncher =
            registerForActivityResult(RequestMultiplePermissions()) { permissions ->
                if (permissions[Manifest.permission.RECORD_AUDIO] != true) {
                    fragment?.stopRecordAudio()
                    logObject("取消权限------------")
                    // The settings dialog is shown only when the denial arrives within 300 ms of
                    // the request and no rationale may be shown. A slower denial just cancels the
                    // recording UI.
                    if (SystemClock.elapsedRealtime() - mRequestPermissionTime <= 300
                        && !PermissionRationale.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.RECORD_AUDIO
                        )
                    ) {
                        val msg = getString(
                            R.string.need_permission_reminder, "[RECORD_AUDIO]"
                        )
                        val dialog = PermissionDialog(this, msg)
                        // Dismiss any earlier dialog so that only one is ever held in
                        // mPermissionDialog.
                        mPermissionDialog?.dismiss()
                        mPermissionDialog = dialog

                        dialog.setCancelable(false)
                        dialog.setPerClickListener(object : PermissionDialog.ClickCallback {
                            override fun onOkClick() {
                                // Opens the app settings through recordSettingPermissionLauncher,
                                // whose callback asks for the permission again.
                                FeatureFlags.launchAppSettings(this@AgentCameraActivity,recordSettingPermissionLauncher)

                            }

                            override fun onCancelClick() {
                                dialog.dismiss()
                            }
                        })

                        dialog.show()
                    }
                } else {
                    fragment?.showInputLayout()
                    logObject("同意权限------------")
                    if (isLanguageSupport == true && isRecognitionAvailable == true && !formatedLanCode.isNullOrEmpty()) {
                        startRecordInNative()
                        logObject("走本地模式-------")
                    } else {
                        startRecordAudio()
                        logObject("走线上模式-------")
                    }
                    // The fragment's recording UI starts whichever speech path was chosen.
                    fragment?.startRecordAudio()
                }
            }

        recordSettingPermissionLauncher = registerForActivityResult(
            StartActivityForResult()
        ) {
            // Any return from settings, whatever its result, clears the dialog and sends a fresh
            // request with a new timestamp.
            mPermissionDialog?.dismiss()
            mPermissionDialog = null
            requestAudioPermission()
        }
    }

    override fun setResultAndBack(pictureUrl: String?, pictureDesc: String?) {
        // RESULT_OK only when a picture uri exists; both extras are put even when null.
        val resultCode = if (pictureUrl != null){
            Activity.RESULT_OK
        }else{
            Activity.RESULT_CANCELED
        }

        val intent = Intent().apply {
            putExtra("key_take_picture_uri",pictureUrl)
            putExtra("key_picture_desc",pictureDesc)
        }

        setResult(
            resultCode,
            intent
        )
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        stopRecordAudio()
        handler.removeCallbacksAndMessages(null)
        recognizer?.destroy()
        mUnregister?.unregister()
        mUnregister = null
        mPermissionDialog?.dismiss()
        mPermissionDialog = null
        // Nulling the launchers makes any later requestAudioPermission a no-op.
        recordPermissionLauncher = null
        recordSettingPermissionLauncher = null
    }

    companion object {
        fun start(
            context: Context,
            sourceLanguage: String,
            targetLanguage: String,
            launcher: ActivityResultLauncher<Intent>?
        ) {
            val intent = Intent(context, AgentCameraActivity::class.java).apply {
                putExtra("_key_first_lang_code", sourceLanguage)
                putExtra("_key_second_lang_code", targetLanguage)
            }
            // A null launcher means nothing is started.
            launcher?.launchSafely(intent)
        }
    }
}

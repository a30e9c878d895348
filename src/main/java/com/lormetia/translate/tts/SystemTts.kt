/*
 * Wraps the platform TextToSpeech engine behind TtsEngine. Construction starts engine setup, and
 * onInit later stores the result in status and reports it to the constructor callback and to any
 * callbacks that setOnStateListener queued in the meantime. Speaking checks init state and
 * language support, and speak also checks mute, before it sets the locale and flushes the queue.
 * Utterance events are relayed to one replaceable listener, which receives onDone with an empty id
 * when it is replaced or when stop or destroy runs.
 */
package com.lormetia.translate.tts

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale
import kotlinx.coroutines.MainScope
import unnamed.AppDispatchers
import unnamed.Logger
import unnamed.TtsEngine
import unnamed.isMute
import kotlinx.coroutines.launch

class SystemTts(context: Context, initCallback: ((Boolean) -> Unit)?) : TtsEngine,
    TextToSpeech.OnInitListener {
    private var textToSpeech: TextToSpeech? = null
    private var context: Context = context
    private val audioManager: AudioManager?
    private var listener: UtteranceProgressListener? = null
    private var initCallback: ((Boolean) -> Unit)? = initCallback
    /**
     * Holds -99 until onInit runs, and again after destroy; otherwise it holds the status passed
     * to onInit.
     */
    private var status = -99
    /**
     * Holds callbacks registered before onInit; onInit runs them and then clears the list.
     */
    private var pendingCallbacks = ArrayList<(Boolean) -> Unit>()
    private var startTime = -1L
    private var lastText: String = ""

    init {
        // The application context is kept so that the engine does not hold on to a shorter-lived
        // context such as an Activity.
        if (context !is Application) {
            this.context = context.applicationContext
        }
        audioManager = this.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        try {
            textToSpeech = TextToSpeech(this.context, this).apply {
                setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {
                        Logger.i("SystemTts", "UtteranceProgressListener onStart $utteranceId")
                        this@SystemTts.listener?.onStart(utteranceId)
                    }

                    override fun onDone(utteranceId: String?) {
                        Logger.i("SystemTts", "UtteranceProgressListener onDone $utteranceId")
                        this@SystemTts.listener?.onDone(utteranceId)
                    }

                    override fun onError(utteranceId: String?) {
                        Logger.i("SystemTts", "UtteranceProgressListener onError $utteranceId")
                        this@SystemTts.listener?.onError(utteranceId)
                    }

                })
            }
        } catch (e: Exception) {
            // Sets status to ERROR and notifies callbacks with false, so isInitFailed makes every
            // later call return early.
            onInit(TextToSpeech.ERROR)
            textToSpeech?.apply {
                stop()
                shutdown()
            }
            e.printStackTrace()
            Logger.e("SkySystemTts", "init:Failed", e)
        }
    }

    fun isInitializing() = status == -99

    fun isInitFailed() = status == TextToSpeech.ERROR

    override fun setOnStateListener(block: (Boolean) -> Unit) {
        // Before onInit the block is queued; afterwards it runs at once with true unless init
        // failed.
        if (isInitializing()) {
            pendingCallbacks.add(block)
        } else {
            block(!isInitFailed())
        }
    }

    /** The two-argument form callers use: cancelCurrent defaults to false, as in TtsEngine.speak$default. */
    fun speak(text: String, languageTag: String): Boolean = speak(text, languageTag, false)

    /**
     * real play TextToSpeech
     */
    override fun speak(text: String, languageTag: String, cancelCurrent: Boolean?): Boolean {
        if (isInitFailed()) return false
        if (!isSupported(languageTag)) return false
        // lastText is recorded after the support check but before the mute check, so a muted
        // device still updates it even though nothing is spoken.
        lastText = text
        if (audioManager?.let { isMute(it) } == true) {
            Logger.v("SystemTts", "is mute.")
            return false
        }
        try {
            textToSpeech?.language = Locale.forLanguageTag(languageTag)
        } catch (e: NullPointerException) {
            Logger.e("SystemTts", "Failed to set language", e)
            return false
        }

        // QUEUE_FLUSH drops anything still queued or speaking, and every utterance uses the id
        // "1000", so listener callbacks carry that id.
        val code = textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "1000")
        Logger.v("SystemTts", "speak, languageTag:$languageTag, text:$text, code:$code")
        // Returns false when the engine is null and true only when it accepted the request.
        return code != null && code == TextToSpeech.SUCCESS
    }

    fun getLastText() = lastText

    override fun isReady(): Boolean {
        if (isInitFailed()) return false
        return textToSpeech?.isSpeaking == true
    }

    override fun isSupported(languageTag: String): Boolean {
        Logger.v("SystemTts", "isLanguageAvailable, languageTag:$languageTag")
        if (isInitFailed()) {
            Logger.d("SystemTts", "isLanguageAvailable, languageTag:$languageTag, isInitFailed")
            return false
        }
        // A null engine counts as unsupported.
        val code = textToSpeech?.isLanguageAvailable(Locale.forLanguageTag(languageTag)) ?: return false
        Logger.v("SystemTts", "isLanguageAvailable, languageTag:$languageTag, code:$code")
        // Language, country and country-variant availability all count as supported.
        return code == TextToSpeech.LANG_AVAILABLE || code == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
            code == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
    }

    override fun onInit(status: Int) {
        Logger.i("SystemTts", "onInit : status OK ： ${status == TextToSpeech.SUCCESS }")
        this.status = status
        initCallback?.invoke(!isInitFailed())
        // All callbacks get the same flag: SUCCESS gives true and ERROR gives false.
        pendingCallbacks.forEach { it.invoke(!isInitFailed()) }
        pendingCallbacks.clear()
    }

    override fun stop() {
        // The listener is told it is done and then dropped, so later engine events reach no
        // listener.
        listener?.onDone("")
        listener = null
        if (!isInitFailed()) textToSpeech?.stop()
    }

    override fun destroy() {
        listener?.onDone("")
        listener = null
        textToSpeech?.apply {
            setOnUtteranceProgressListener(null)
            // Shutdown runs on a background dispatcher; the reference is cleared below without
            // waiting for it.
            MainScope().launch(AppDispatchers.background()) {
                shutdown()
                stop()
            }
        }
        textToSpeech = null
        // With status at -99 and the engine null, isSupported returns false, so speak and
        // speakText return false.
        status = -99
        pendingCallbacks.clear()
        initCallback = null
        startTime = -1L
        Logger.w("SystemTts", "destroy")
    }

    fun setStartTime(initTime: Long) {
        this@SystemTts.startTime = initTime
    }

    fun setUtteranceProgressListener(listener: UtteranceProgressListener) {
        // The previous listener gets onDone with an empty id before it is replaced.
        if (this.listener != null) {
            this.listener?.onDone("")
        }
        this.listener = listener
    }

    /**
     * Follows the same steps as speak but skips the mute check.
     */
    fun speakText(text: String, languageTag: String): Boolean {
        if (isInitFailed()) return false
        if (!isSupported(languageTag)) return false
        lastText = text
        try {
            textToSpeech?.language = Locale.forLanguageTag(languageTag)
        } catch (e: NullPointerException) {
            Logger.e("SystemTts", "Failed to set language", e)
            return false
        }

        val code = textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "1000")
        Logger.v("SystemTts", "speak, languageTag:$languageTag, text:$text, code:$code")
        return code != null && code == TextToSpeech.SUCCESS
    }
}

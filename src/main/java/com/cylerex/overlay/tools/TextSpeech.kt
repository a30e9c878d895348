/*
 * A process-wide singleton that holds one TextToSpeech engine bound to the Application and manages
 * audio focus around speech. initialize must run first, because getTextToSpeech builds the engine
 * lazily from the stored Application. speak sets the language, queues the text and requests
 * transient audio focus. The nested listener gives focus back when an utterance finishes or fails,
 * and passes its events on to progressListener. If the engine fails to start or rejects a
 * language, it is shut down and cleared, so the next getTextToSpeech call builds a fresh one.
 */
package com.cylerex.overlay.tools

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import unnamed.Logger2 as AppLogger

object TextSpeech : TextToSpeech.OnInitListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Assigned only by initialize; calling getTextToSpeech before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApplication: Application
    /**
     * Stays null until the first getTextToSpeech call, and becomes null again after a failed init
     * or a rejected language.
     */
    private var textToSpeech: TextToSpeech? = null
    var progressListener: UtteranceProgressListener? = null

    /**
     * The engine calls this asynchronously after the constructor in getTextToSpeech; on failure it
     * clears the instance so the next call rebuilds it.
     */
    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) {
            textToSpeech?.shutdown()
            textToSpeech = null
        }
    }

    /**
     * The three accepted codes are the non-negative ones; LANG_MISSING_DATA and LANG_NOT_SUPPORTED
     * fall to else and give false.
     */
    fun isSuccessStatus(status: Int): Boolean {
        return when (status) {
            TextToSpeech.LANG_AVAILABLE,
            TextToSpeech.LANG_COUNTRY_AVAILABLE,
            TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE,
            -> {
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Creation exceptions are only printed, but mApplication is already stored, so later calls can
     * still try to build the engine.
     */
    fun initialize(application: Application) {
        mApplication = application
        try {
            getTextToSpeech()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isSpeaking(): Boolean {
        // Unlike stopSpeaking, this never creates an engine; it returns false when none exists.
        return textToSpeech?.isSpeaking ?: false
    }

    /** The forms the inner overlay's cards call outside a coroutine. */
    fun isLanguageAvailable(locale: Locale): Boolean = isSuccessStatus(getTextToSpeech().isLanguageAvailable(locale))

    fun stop() {
        textToSpeech?.stop()
    }

    suspend fun isLocaleAvailable(locale: Locale?): Boolean {
        // A null locale returns false before any engine is created.
        locale ?: return false
        return isSuccessStatus(getTextToSpeech().isLanguageAvailable(locale))
    }

    /**
     * Returns true only when the text is non-empty, the locale is non-null, the language is
     * accepted and the engine queued the utterance.
     */
    fun speak(text: CharSequence?, locale: Locale?): Boolean {
        if (text.isNullOrEmpty() || locale == null) {
            return false
        }
        // Every utterance gets this same id, so listeners cannot tell queued utterances apart by
        // id.
        val speakId = "text_id"
        val textToSpeech = try {
            getTextToSpeech().apply {
                // A new listener is attached on each call and replaces the previous one.
                val listener = SpeechProgressListener(textSpeech = this@TextSpeech)
                setOnUtteranceProgressListener(listener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        if (isSuccessStatus(textToSpeech.setLanguage(locale))) {
            val speak =
                textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, speakId) == 0
            if (speak) {
                // Focus is requested only once the utterance is queued, and SpeechProgressListener
                // releases it on done or error.
                requestAudioFocus(application = mApplication)
            }
            return speak
        }
        // The engine rejected the language, so it is recreated on next use
        textToSpeech.shutdown()
        TextSpeech.textToSpeech = null
        return false
    }

    /**
     * Passing this object as the listener routes focus changes to onAudioFocusChange; the returned
     * request result is ignored.
     */
    fun requestAudioFocus(application: Application) {
        val audioManager =
            application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(
            /* l = */ this,
            /* streamType = */ AudioManager.STREAM_MUSIC,
            /* durationHint = */ AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
    }

    fun getTextToSpeech(): TextToSpeech {
        return textToSpeech ?: TextToSpeech(mApplication, this).also {
            textToSpeech = it
        }
    }

    /**
     * getTextToSpeech creates an engine here if none exists.
     */
    suspend fun stopSpeaking() {
        if (getTextToSpeech().isSpeaking) {
            getTextToSpeech().stop()
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Only permanent loss stops speech; transient loss and ducking are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Each loss event creates a new MainScope and runs the stop on the IO dispatcher.
            MainScope().launch(Dispatchers.IO) {
                AppLogger.log("TextSpeech", "onAudioFocusChange focusChange AUDIOFOCUS_LOSS")
                stopSpeaking()
            }
        }
    }

    /**
     * 文字转语音播放进度监听
     */
    class SpeechProgressListener(private val textSpeech: TextSpeech) :
        UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            progressListener?.onStart(utteranceId)
            println("OnUtteranceProgressListener#onStart")
        }

        override fun onError(utteranceId: String?) {

        }

        /**
         * Focus is released after every finished utterance, even when more utterances are still
         * queued.
         */
        override fun onDone(utteranceId: String?) {
            val audioManager =
                mApplication.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocus(textSpeech)
            progressListener?.onDone(utteranceId)
        }

        override fun onError(utteranceId: String?, errorCode: Int) {
            super.onError(utteranceId, errorCode)
            val audioManager =
                mApplication.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocus(textSpeech)
            progressListener?.onError(utteranceId, errorCode)
            println("OnUtteranceProgressListener#onError")
        }

        override fun onRangeStart(
            utteranceId: String?,
            start: Int,
            end: Int,
            frame: Int,
        ) {
            super.onRangeStart(utteranceId, start, end, frame)
            // The callback is forwarded only on API 26 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                progressListener?.onRangeStart(utteranceId, start, end, frame)
            }
        }
    }
}

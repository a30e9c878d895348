/*
 * Wraps Android's text-to-speech engine in suspend calls, with one engine and one caller listener
 * kept in companion state and shared by every instance. Each call that needs the engine goes
 * through awaitInit, which creates the engine once, holds concurrent callers until its init
 * callback runs, and builds a new engine after a failed init. speak sets the language, flushes the
 * queue, starts speaking and then takes transient audio focus. The engine's
 * AudioFocusSpeechListener gives focus back on done or error and forwards events to the latest
 * caller listener, while a permanent focus loss or stop ends speech and reports done to that
 * listener.
 */
package com.telvozo.text.speech

import android.content.Context
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Instances keep only a context; all engine state sits in the companion, so two instances drive
 * the same engine and override each other's listener.
 */
class TextSpeech(private val context: Context) {

    companion object {
        /**
         * A single listener object is used both to request and to abandon focus, since
         * AudioManager matches the two calls by listener.
         */
        private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                stopSpeaking()
            }
        }
        private var textToSpeech: TextToSpeech? = null
        /**
         * Starts at ERROR, so the first awaitInit always creates the engine.
         */
        private var initStatus: Int = TextToSpeech.ERROR
        // Callers waiting for the init callback of the engine being created; null while none is.
        private var pendingInit: MutableList<CancellableContinuation<TextToSpeech>>? = null

        /**
         * Listener passed to the latest speak call; it is read at each engine callback, not
         * captured when speech starts.
         */
        private var progressListener: UtteranceProgressListener? = null

        private fun clearProgressListener() {
            progressListener = null
        }

        private fun requestAudioFocus(context: Context) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.requestAudioFocus(
                audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }

        /**
         * The listener gets onDone with an empty id and is cleared before the engine stops, so
         * later engine callbacks no longer reach it.
         */
        private fun stopSpeaking() {
            if (progressListener != null) {
                progressListener?.onDone("")
                clearProgressListener()
            }

            // An engine that is missing or still initialising is not touched.
            if (textToSpeech != null && initStatus == TextToSpeech.SUCCESS) {
                textToSpeech!!.stop()
            }
        }

        /**
         * Any init failure, including the exception thrown for a failed init status, turns into
         * false.
         */
        private suspend fun isLanguageAvailable(
            context: Context, locale: Locale,
        ): Boolean {
            return try {
                val conn = awaitInit(context)
                isSuccessStatus(conn.isLanguageAvailable(locale))
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * LANG_MISSING_DATA and LANG_NOT_SUPPORTED both count as failure.
         */
        private fun isSuccessStatus(status: Int): Boolean {
            return status == TextToSpeech.LANG_COUNTRY_AVAILABLE
                    || status == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                    || status == TextToSpeech.LANG_AVAILABLE
        }

        private suspend fun speech(
            context: Context,
            text: CharSequence,
            locale: Locale,
            listener: UtteranceProgressListener
        ): Boolean {
            // The listener is stored before the engine is awaited, and it replaces the listener of
            // any earlier speak call.
            progressListener = listener
            return try {
                val conn = awaitInit(context)
                if (isSuccessStatus(conn.setLanguage(locale))) {
                    // QUEUE_FLUSH drops whatever is playing or queued, and the utterance id is the
                    // current time in milliseconds written as a decimal string.
                    val result = conn.speak(text, TextToSpeech.QUEUE_FLUSH, null, System.currentTimeMillis().toString())
                    if (result == TextToSpeech.SUCCESS) {
                        // Focus is requested only after the engine accepted the text, and is
                        // abandoned again in AudioFocusSpeechListener.onDone or onError, or in stop.
                        requestAudioFocus(context)
                    }
                    result == TextToSpeech.SUCCESS
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        @Suppress("MemberVisibilityCanBePrivate")
        suspend fun isSpeeching(
            context: Context
        ): Boolean {
            // Never starts an engine; before the first successful init it answers false at once.
            return if (textToSpeech == null || initStatus != TextToSpeech.SUCCESS) {
                false
            } else {
                val conn = awaitInit(context)
                conn.isSpeaking
            }
        }

        // Creates the engine on first use and waits for its initialization; afterwards returns it directly.
        private suspend fun awaitInit(context: Context): TextToSpeech = suspendCancellableCoroutine { cont ->
            try {
                // A ready engine is returned as is; callers arriving while its init is pending wait
                // for it, and an engine whose init failed is replaced by a new one.
                if (textToSpeech != null && initStatus == TextToSpeech.SUCCESS) {
                    if (cont.isActive) {
                        try {
                            cont.resume(textToSpeech!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (pendingInit != null) {
                    pendingInit!!.add(cont)
                } else {
                    textToSpeech?.shutdown()
                    pendingInit = mutableListOf(cont)
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // This local is the listener for the engine. The companion field with the same
                    // name holds the caller's listener, which this one forwards to.
                    val progressListener = AudioFocusSpeechListener(audioFocusListener, audioManager)
                    // The init callback runs later, so the waiting continuations resume only from
                    // here; a failed status surfaces as an exception to the waiting callers.
                    textToSpeech = TextToSpeech(context) { status ->
                        initStatus = status
                        // The list is taken and the field nulled before any waiter resumes, so a
                        // caller arriving next sees a finished init rather than a pending one.
                        val waiters = pendingInit.orEmpty()
                        pendingInit = null
                        for (waiter in waiters) {
                            if (status == TextToSpeech.SUCCESS) {
                                // The field is read when the callback runs, after the constructor
                                // has returned and stored the engine.
                                val engine = textToSpeech
                                if (waiter.isActive && engine != null) {
                                    waiter.resume(engine)
                                }
                            } else {
                                if (waiter.isActive) {
                                    waiter.resumeWithException(Exception("text to speech init error"))
                                }
                            }
                        }
                    }
                    textToSpeech!!.setOnUtteranceProgressListener(progressListener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Clears the pending state so the next caller starts a fresh init.
                pendingInit = null
                if (cont.isActive) {
                    cont.resumeWithException(e)
                }
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun isLanguageAvailable(
        locale: Locale,
    ): Boolean {
        return Companion.isLanguageAvailable(context, locale)
    }

    suspend fun speak(
        text: CharSequence,
        locale: Locale,
        listener: UtteranceProgressListener
    ): Boolean {
        return Companion.speech(context, text, locale, listener)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun isSpeaking(): Boolean {
        return Companion.isSpeeching(context)
    }

    /**
     * Focus is abandoned before speech stops, and this works even if no utterance is playing.
     */
    fun stop() {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(audioFocusListener)
        return Companion.stopSpeaking()
    }

    /**
     * Nested rather than inner, so it reads the companion's progressListener directly. After stop
     * clears that field, events are no longer forwarded.
     */
    open class AudioFocusSpeechListener(
        private val onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener,
        private val audioManager: AudioManager
    ) : UtteranceProgressListener() {
        override fun onDone(utteranceId: String?) {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener)
            progressListener?.onDone(utteranceId)
        }

        override fun onError(utteranceId: String?) {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener)
            progressListener?.onError(utteranceId)
        }

        /**
         * onStart leaves focus as it is, because speech already took focus after the engine
         * accepted the text.
         */
        override fun onStart(utteranceId: String?) {
            progressListener?.onStart(utteranceId)
        }
    }
}

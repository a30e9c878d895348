/*
 * Wraps the platform TextToSpeech engine behind suspend functions that share one engine held in
 * companion-object state. Checking a language, checking whether speech is playing and speaking all
 * go through initTextToSpeech. It creates the engine once and suspends until
 * TextSpeechInitListener resumes it from onInit with the instance; later calls reuse that
 * instance. Each speak installs a MuteListener that requests transient audio focus on start and
 * can apply a mute parameter through AudioManager, then undoes both on done, error or stop. The
 * instance methods of TextSpeech only delegate to the companion.
 */
package com.fenrivio.text2speech

import android.content.Context
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import androidx.annotation.Keep
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// 基于系统 TextToSpeech 的语音合成, 全局只创建一个合成实例
@Keep
class TextSpeech(
    private val context: Context,
) {

    /**
     * 检测是否支持该语言
     */
    suspend fun isLanguageAvailable(language: Locale): Boolean {
        return checkLanguageAvailable(this.context, language)
    }

    /**
     * Returns false without creating the engine when none exists or init has not reported SUCCESS.
     */
    suspend fun isSpeaking(): Boolean {
        return checkSpeaking(this.context)
    }

    suspend fun speak(text: CharSequence, locale: Locale): Boolean {
        // Delegates with isMuted false.
        return this.speak(text, locale, false)
    }

    suspend fun speak(text: CharSequence, locale: Locale, isMuted: Boolean): Boolean {
        return speakText(this.context, text, locale, isMuted)
    }

    fun stopSpeak(): Boolean {
        return stopSpeech()
    }

    companion object {
        /**
         * Joined with KEY_ON or KEY_OFF by "=" into the string given to
         * AudioManager.setParameters, and also passed to getParameters to read the current value
         * back.
         */
        private const val KEY_MUTE = "Set_BGS_UL_Mute"

        private const val KEY_ON = "1"

        private const val KEY_OFF = "0"

        // 自定义的静音参数, 为 null 时使用 KEY_MUTE=KEY_ON
        @Keep
        var KEY_MUTE_ON: String? = null
            /**
             * The setter is private, so only code inside TextSpeech can assign it; while it is
             * null, muteAudio builds the default key=value string.
             */
            private set

        // 自定义的非静音参数, 为 null 时使用 KEY_MUTE=KEY_OFF
        var KEY_MUTE_OFF: String? = null
            private set

        // 语音合成
        internal var textToSpeech: TextToSpeech? = null

        // 语音合成引擎的初始化状态
        internal var initStatus: Int = -1

        /**
         * One shared listener object is passed to both requestAudioFocus and abandonAudioFocus, so
         * each release matches the earlier request. Only permanent loss stops speech; transient
         * losses are ignored.
         */
        private val onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            // 失去焦点时停止播放
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                stopSpeech()
            }
        }

        /**
         * 语音合成时的状态监听
         */
        var utteranceProgressListener: UtteranceProgressListener? = null

        /**
         * 获取或创建语音合成实例, 初始化完成后恢复协程
         */
        internal suspend fun initTextToSpeech(context: Context, isMuted: Boolean = false): TextToSpeech =
            suspendCancellableCoroutine { continuation ->
                try {
                    // 如果实例已经创建了，则直接返回
                    if (textToSpeech != null || initStatus == TextToSpeech.SUCCESS) {
                        // 一次挂起协程, 只允许恢复一次
                        if (!continuation.isCancelled && continuation.isActive && !continuation.isCompleted) {
                            try {
                                // Reuses the existing instance without waiting for another onInit.
                                continuation.resume(textToSpeech!!)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        // The mute flag set here is replaced by speakText with each call's own
                        // isMuted before speaking.
                        val listener = MuteListener(onAudioFocusChangeListener, am, isMuted)
                        // The continuation is handed to the init listener, which resumes it from
                        // onInit with the instance or an exception; this branch itself never
                        // resumes it.
                        val onInitListener = TextSpeechInitListener(continuation)
                        // 创建新的合成实例, Int (status) 值取值为 TextToSpeech.SUCCESS or TextToSpeech.Error
                        textToSpeech = TextToSpeech(context, onInitListener)
                        textToSpeech!!.setOnUtteranceProgressListener(listener)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!continuation.isCancelled && continuation.isActive && !continuation.isCompleted) {
                        // A failure to get the audio service or build the engine reaches the
                        // caller as an exception, which checkLanguageAvailable and speakText turn
                        // into false.
                        continuation.resumeWithException(e)
                    }
                }
            }

        suspend fun checkLanguageAvailable(context: Context, language: Locale): Boolean {
            // Any exception, including an init failure raised from onInit, yields false instead of
            // propagating.
            return try {
                val tts = initTextToSpeech(context)
                isSuccessStatus(tts.isLanguageAvailable(language))
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * 查询是否正在合成语音
         */
        suspend fun checkSpeaking(context: Context): Boolean {
            // 实例未创建或初始化失败
            if (textToSpeech == null || initStatus != TextToSpeech.SUCCESS) {
                return false
            }
            // The engine already exists with successful init here, so this resumes at once with it
            // rather than creating a new one.
            val tts = initTextToSpeech(context)
            return tts.isSpeaking
        }

        /**
         * Language, language-and-country and language-country-variant availability all count as
         * supported.
         */
        fun isSuccessStatus(status: Int) = status == TextToSpeech.LANG_AVAILABLE || status == TextToSpeech.LANG_COUNTRY_AVAILABLE || status == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE

        /**
         * Same as speakText with isMuted false.
         */
        suspend fun speakDefault(context: Context, text: CharSequence, language: Locale): Boolean {
            return speakText(context, text, language, false)
        }

        /**
         * Returns true only when init succeeds, setLanguage reports one of the three available
         * statuses and speak returns SUCCESS. For example, setLanguage returning LANG_MISSING_DATA
         * short-circuits the && before speak is called, and the result is false.
         */
        suspend fun speakText(context: Context, text: CharSequence, language: Locale, isMuted: Boolean): Boolean {
            val textToSpeech = try {
                initTextToSpeech(context, isMuted)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return try {
                val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Installed before setLanguage and speak, so onStart of this utterance already
                // sees this call's listener.
                textToSpeech.setOnUtteranceProgressListener(MuteListener(onAudioFocusChangeListener, am, isMuted))
                // QUEUE_FLUSH drops any utterance still queued or playing. The current time in
                // milliseconds becomes the utterance id that the listener callbacks receive.
                isSuccessStatus(textToSpeech.setLanguage(language)) && textToSpeech.speak(
                    text,
                    TextToSpeech.QUEUE_FLUSH,
                    null,
                    System.currentTimeMillis().toString(),
                ) == TextToSpeech.SUCCESS
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        // 只有成功执行过 onInit 之后才能执行 tts 的其他回调方法
        fun stopSpeech(): Boolean {
            return if (textToSpeech != null && initStatus == TextToSpeech.SUCCESS) {
                // True only if stop() itself returns SUCCESS.
                textToSpeech!!.stop() == TextToSpeech.SUCCESS
            } else {
                false
            }
        }
    }

    /**
     * Each callback handles audio focus first, then writes the unmute or mute parameter only when
     * isMuted is true. onStart, onDone and onError forward to the companion's
     * utteranceProgressListener if it is set. onStop only releases focus and restores audio.
     */
    class MuteListener(
        private val focusListener: AudioManager.OnAudioFocusChangeListener,
        private val audioManager: AudioManager,
        val isMuted: Boolean,
    ) : UtteranceProgressListener() {

        override fun onDone(utteranceId: String?) {
            // Focus is released on done, error and stop.
            audioManager.abandonAudioFocus(focusListener)
            if (isMuted) {
                restoreAudio()
                // getParameters reads the current value back for the log line.
                Log.i("Sky-Mute", "onDone speak, setParameters:" + audioManager.getParameters(KEY_MUTE))

            }
            System.out.println("UtteranceProgressListener#onDone#utteranceId=" + utteranceId + "  utteranceProgressListener=" + utteranceProgressListener)
            utteranceProgressListener?.onDone(utteranceId)
        }

        override fun onError(utteranceId: String?) {
            audioManager.abandonAudioFocus(focusListener)
            if (isMuted) {
                restoreAudio()
                Log.e("Sky-Mute", "onError speak, setParameters:" + audioManager.getParameters(KEY_MUTE))
            }
            utteranceProgressListener?.onError(utteranceId)
        }

        override fun onStart(utteranceId: String?) {
            // Asks for transient focus on the music stream; a later permanent loss reaches
            // focusListener, which calls stopSpeech.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            if (isMuted) {
                muteAudio()
                audioManager.getParameters(KEY_MUTE)
            }
            utteranceProgressListener?.onStart(utteranceId)
        }

        override fun onStop(utteranceId: String?, interrupted: Boolean) {
            super.onStop(utteranceId, interrupted)
            println("Stop+++")
            audioManager.abandonAudioFocus(focusListener)
            if (isMuted) {
                restoreAudio()
                audioManager.getParameters(KEY_MUTE)
            }
        }

        /**
         * 设置为非静音参数
         */
        private fun restoreAudio() {
            // Uses the custom string if set; otherwise it sends the KEY_MUTE text followed by "="
            // and KEY_OFF.
            audioManager.setParameters(KEY_MUTE_OFF ?: "$KEY_MUTE=$KEY_OFF")
        }

        /**
         * 设置为静音参数
         */
        private fun muteAudio() {
            // Uses the custom string if set; otherwise it sends the KEY_MUTE text followed by "="
            // and KEY_ON.
            audioManager.setParameters(KEY_MUTE_ON ?: "$KEY_MUTE=$KEY_ON")
        }
    }
}

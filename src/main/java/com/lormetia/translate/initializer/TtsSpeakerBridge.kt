/*
 * Implements the TtsManager player on top of the shared TTSPlayManager instance. startSpeaking
 * initialises it with a context, speak synthesises text and reports progress through a
 * TtsCallbackForwarder, and stop and pause go to that same instance. Language, dictionary and
 * activity callbacks do nothing, and the language getters return empty strings.
 */
package com.lormetia.translate.initializer

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.fenrivio.tts.TTSPlayManager
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import unnamed.TtsManager

class TtsSpeakerBridge : TtsManager.TtsPlayer {
    override fun isPlaying(): Boolean {
        return TTSPlayManager.getInstance().isTtsPlaying()
    }

    /**
     * Readiness is reported as true regardless of the manager's state.
     */
    override fun isReady(): Boolean {
        return true
    }

    /**
     * Pause goes to the manager's release call.
     */
    override fun pause() {
        TTSPlayManager.getInstance().release()
    }

    override fun stopSpeaking() {
        TTSPlayManager.getInstance().stopPlay()
    }

    /**
     * Only initialisation happens here; text is spoken through speak.
     */
    override fun startSpeaking(context: Context) {
        TTSPlayManager.getInstance().init(context)
    }

    override fun speak(
        text: String,
        isStart: Boolean,
        languageCode: String,
        listener: TtsManager.Listener
    ) {
        // A new forwarder wraps the listener on each call.
        TTSPlayManager.getInstance().speechToFile(text, isStart, languageCode, TtsCallbackForwarder(listener))
    }

    override fun onLanguageChanged(sourceLanguageTag: String, targetLanguageTag: String) {

    }

    override fun onDictionaryLookup(data: DictionaryData?, from: String, to: String) {

    }

    /**
     * No language state is kept, so both getters return an empty string.
     */
    override fun getSourceLanguage(): String {
        return ""
    }

    override fun getTargetLanguage(): String {
        return ""
    }

    override fun onActivityShown(
        activity: FragmentActivity,
        showing: Boolean
    ) {

    }
}

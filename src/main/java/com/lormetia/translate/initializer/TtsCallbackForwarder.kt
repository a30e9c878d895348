/*
 * Adapts a TtsManager.Listener to the SpeechCallback interface expected by the TTS player, passing
 * each start, completion and failure event on unchanged.
 */
package com.lormetia.translate.initializer

import unnamed.SpeechCallback
import unnamed.TtsManager

class TtsCallbackForwarder(private val listener: TtsManager.Listener) : SpeechCallback {
    override fun onStart(key: Any?) {
        listener.onStart(key)
    }

    override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
        listener.onCompletion(isEarphonePlay, key)
    }

    override fun onFailed(isEarphonePlay: Boolean) {
        listener.onFailed(isEarphonePlay)
    }
}

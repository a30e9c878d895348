package com.lormetia.translate.initializer

import unnamed.SpeechCallback
import unnamed.TtsManager

/**
 * Passes every SpeechCallback event to the TtsManager listener with its arguments unchanged.
 */
class TtsCallbackForwarder(private val listener: TtsManager.Listener) : SpeechCallback {
    override fun onStart(params: Any?) {
        listener.onStart(params)
    }

    override fun onCompletion(success: Boolean, params: Any?) {
        listener.onCompletion(success, params)
    }

    override fun onFailed(canFallback: Boolean) {
        listener.onFailed(canFallback)
    }
}

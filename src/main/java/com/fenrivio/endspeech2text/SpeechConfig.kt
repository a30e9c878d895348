/*
 * Holds speech constants: offline and online type codes and a 16000 Hz recording sample rate, also
 * exposed to Java as a static getter. The message handler ignores every message.
 */
package com.fenrivio.endspeech2text

import unnamed.WeakHandler

class SpeechConfig : WeakHandler.MessageListener {
    override fun handleMessage(msg: android.os.Message) {}

    companion object {
        const val TYPE_OFFLINE = 1

        const val TYPE_ONLINE = 2

        /**
         * 录音采样率
         */
        const val SAMPLE_RATE = 16000

        // 录音采样率
        @JvmStatic
        val sampleRate: Int
            get() = SAMPLE_RATE
    }
}

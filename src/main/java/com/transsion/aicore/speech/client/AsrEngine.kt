package com.transsion.aicore.speech.client

import android.content.Context
import unnamed.SpeechServiceCallback

/**
 * The offline recognition client of the AI-core speech SDK. It hands on to [ASRProxy], which binds
 * the device's speech service (com.transsion.aicore.speech); without that service nothing connects.
 */
class AsrEngine {

    private val proxy = ASRProxy()

    /** Starts a recognition engine of [engineType] with [config]; results go to [callback]. */
    fun initProxy(engineType: Int, config: EngineConfig, callback: AsrProxyCallback): Boolean =
        proxy.init(engineType, config, callback)

    /** Sends one event ([Event.Builder]) of request [id], with audio for [Event.Builder.audioData]. */
    fun sendMessage(state: Int, id: String?, data: ByteArray?) {
        proxy.sendData(state, id, data)
    }

    fun destroy(forceStop: Boolean) {
        proxy.deInit(forceStop)
    }

    class Event {
        /** Types of the results the engine reports. */
        class Type {
            val ready: Int get() = 1
            val error: Int get() = 2
            val exception: Int get() = 3
            val sentenceEnd: Int get() = 4
        }

        /** Events sent with [sendMessage]. */
        class Builder {
            fun startEvent(): Int = 1
            fun audioData(): Int = 2
            fun endEvent(): Int = 3
        }

        /** Engine types for [initProxy]. */
        class Command {
            fun initEvent(): Int = 1
        }
    }

    companion object {
        /** Binds the speech service; [callback] hears 0 once it is connected. */
        @JvmStatic
        fun initService(context: Context, callback: SpeechServiceCallback?): Boolean =
            ASRProxy.startService(context, callback)

        /** The service's engine configuration for [language], or null if it has none. */
        @JvmStatic
        fun getConfig(language: String, queryType: String?): EngineConfig? =
            ASRProxy.getEngineConfig(language, queryType)
    }
}

/*
 * Hands out one HtSpImpl per name, built and initialized once on first request, and keeps a fixed
 * table of default values.
 */
package com.lormetia.lib.base.utils

import android.app.Application

internal class SpManager private constructor() {

    fun getOrCreate(
        param: String = "default",
        context: Application,
    ): HtSpImpl {
        // The second lookup inside the lock stops two racing threads from both building and
        // initializing an instance for one name.
        return instances[param] ?: synchronized(this) {
            instances[param] ?: HtSpImpl(param).apply {
                init(context)
                // It is stored only after init, so lock-free readers never get an uninitialized
                // instance.
                instances[param] = this
            }
        }
    }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SpManager() }
        private val instances = java.util.concurrent.ConcurrentHashMap<String, HtSpImpl>()
        private val defaults = mapOf<String, Any>(
            "SP_KEY_NEED_TRANSLATE" to true,
            "KEY_TRANSCRIBE_MODE" to 2,
            "KEY_TRANSCRIBE_SHOW_MODE" to 2,
            "on_device_speech_recognize" to false,
            "isHighAccuracy" to false,
        )

        val instance get() = lazyInstance.value

        fun getDefaults() = defaults
    }
}

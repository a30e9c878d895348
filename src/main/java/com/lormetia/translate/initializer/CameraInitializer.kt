/*
 * Registers a TtsSpeakerBridge as the TtsManager player when App Startup runs this initializer.
 */
package com.lormetia.translate.initializer

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import unnamed.TtsManager

@Keep
class CameraInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        TtsManager.registerPlayer(TtsSpeakerBridge())
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}

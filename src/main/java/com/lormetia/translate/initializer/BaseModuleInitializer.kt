/*
 * Registers a SpeechHelperBridge for the App with SpeechHelperRegistry when App Startup runs this
 * initializer.
 */
package com.lormetia.translate.initializer

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.lormetia.translate.App
import unnamed.SpeechHelperRegistry

@Keep
class BaseModuleInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // This cast throws if the application context is not the App class.
        val app = context.applicationContext as App
        SpeechHelperRegistry.register(app, SpeechHelperBridge(app))
    }

    /**
     * No dependencies are declared, so App Startup does not order this after other initializers.
     */
    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}

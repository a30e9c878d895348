package com.cylerex.inner.overlay.language

import android.content.Context
import com.cylerex.translate.lib.middle.language.getOverlayTextFirstLanTab
import com.cylerex.translate.lib.middle.language.getOverlayTextSecondLanTab
import com.lormetia.translate.ui.tool.printLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the lookup on the IO dispatcher, so callers on the main thread do not block. If the lookup
 * throws any Exception, the result is "auto".
 */
suspend fun Context.getSourceLanguage() = withContext(Dispatchers.IO) {
    var sourceLanguage = "auto"
    try {
        sourceLanguage = getOverlayTextFirstLanTab(this@getSourceLanguage)
        printLog("sourceLanguage=22===$sourceLanguage")
    } catch (e: Exception) {
        e.printStackTrace()
    }

    sourceLanguage
}

suspend fun Context.getTargetLanguage() = withContext(Dispatchers.IO) {
    // Default target when the stored tab cannot be read. Any Exception leaves it as "en".
    var targetLanguage = "en"
    try {
        targetLanguage = getOverlayTextSecondLanTab(this@getTargetLanguage)
        printLog("targetLanguage=22===$targetLanguage")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    targetLanguage
}

// The same reads called with the context as an argument (the overlay cards); a JVM name of their
// own keeps them apart from the extensions above.
@JvmName("sourceLanguageOf")
suspend fun getSourceLanguage(context: Context): String = context.getSourceLanguage()

@JvmName("targetLanguageOf")
suspend fun getTargetLanguage(context: Context): String = context.getTargetLanguage()

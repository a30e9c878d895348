/*
 * Reads the overlay's first and second language tabs for a context on the IO dispatcher. When a
 * read throws an Exception, it falls back to "auto" for the source and "en" for the target.
 */
package com.cylerex.overlay.language

import android.content.Context

import com.cylerex.translate.lib.middle.language.getOverlayTextFirstLanTab
import com.cylerex.translate.lib.middle.language.getOverlayTextSecondLanTab
import com.lormetia.translate.ui.tool.log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 suspend fun Context.getSourceLanguage():String{
    return withContext(Dispatchers.IO) {
        var sourceLanguage = "auto"
        try {
            // Inside withContext the receiver is the coroutine scope, so the Context is reached
            // through the labelled this.
            sourceLanguage = getOverlayTextFirstLanTab(this@getSourceLanguage)
            "sourceLanguage=11===$sourceLanguage".log()
        }catch (e:Exception){
            // The exception is printed and the default is kept, so exceptions from the read do not
            // reach the caller.
            e.printStackTrace()
        }
        sourceLanguage
    }
}

 suspend fun Context.getTargetLanguage():String{
     return withContext(Dispatchers.IO) {
        var targetLanguage = "en"
         try {
             // Same fallback rule as the source read, with "en" kept on failure.
             targetLanguage = getOverlayTextSecondLanTab(this@getTargetLanguage)
             "targetLanguage=11===$targetLanguage".log()
         }catch (e:Exception){
             e.printStackTrace()
         }
        targetLanguage
     }
}

// The same reads called with the context as an argument; a JVM name of their own keeps them apart
// from the extensions above.
@JvmName("sourceLanguageOf")
suspend fun getSourceLanguage(context: Context): String = context.getSourceLanguage()

@JvmName("targetLanguageOf")
suspend fun getTargetLanguage(context: Context): String = context.getTargetLanguage()

/*
 * Identifies a text's language with one lazily created ML Kit identifier and turns the
 * asynchronous outcome into a LanguageIdentify result. The HaveFun extension initializes ML Kit
 * from the context first, then delegates to the String extension, which fetches the shared client
 * on the main dispatcher and suspends until a task listener resumes it.
 */
@file:JvmName("LanguageIdentifyKt")

package com.fenrivio.languageid

import android.content.Context
import androidx.annotation.Keep
import com.google.mlkit.common.MlKit
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.fenrivio.core.HaveFun
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Created once on the first access through client; on the HaveFun path ML Kit has been initialized
 * by then.
 */
val clientLazy = lazy { createClient() }

@Keep
suspend fun HaveFun.identifyLanguage(
    context: Context,
    text: String
): LanguageIdentify.Result {
    initMlKit(context)
    return text.identifyLanguage()
}

suspend fun String.identifyLanguage(): LanguageIdentify.Result {
    val identifier = withContext(Dispatchers.Main) { client }

    return suspendCoroutine { continuation ->
        identifier
            .identifyLanguage(this)
            .addOnSuccessListener { languageCode ->
                // ML Kit reports "und" when no language could be determined
                if (languageCode == "und") {
                    continuation.resume(LanguageIdentify.Undetermined())
                } else {
                    continuation.resume(LanguageIdentify.Success(languageCode))
                }
            }
            .addOnFailureListener { e ->
                continuation.resume(LanguageIdentify.Error(e.message ?: e.toString()))
            }
    }
}

private fun initMlKit(context: Context) {
    try {
        // Throws when ML Kit has not been initialized yet
        MlKitContext.getInstance()!!
    } catch (e: Exception) {
        MlKit.initialize(context)
    }
}

private val client get() = clientLazy.value

private fun createClient(): LanguageIdentifier {
    return LanguageIdentification.getClient()
}

/*
 * Extension functions that pass translation and grammar requests on to the Application when it
 * implements OverlayTranslator; otherwise both return null. A file-level job handle is shared by
 * all callers, and cancelling it also sends an in-process finish broadcast.
 */
package com.cylerex.overlay.translate

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.lormetia.translate.ui.grammar.bean.GrammarNew
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job
import unnamed.TranslateHost as OverlayTranslator
import unnamed.printLog
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The broadcast is sent even when no job is stored, so receivers are told to finish either way.
 */
fun Context.cancelMultiTranslate() {
    multiTranslateJob?.cancel("cancel multi translate", null)
    LocalBroadcastManager.getInstance(applicationContext)
        .sendBroadcast(Intent("com.cylerex.overlay.BROADCAST_ACTION_FLOATING_FINISH_MULTI"))
}

private var multiTranslateJob: Job? = null

@Keep
fun Application.translateText(
    text: String,
    sourceLanguage: String?,
    targetLanguage: String,
    moduleType: String,
    mode: Int,
): String? {
    // The safe cast gives null for an Application that does not implement the interface, and the
    // null then flows through as the result.
    val app = this as? OverlayTranslator
    val translateResult = app?.translateText(
        text,
        sourceLanguage,
        targetLanguage,
        mode,
        moduleType)
    // This logs null results too.
    printLog(msg = "translate-result==$translateResult")
    return translateResult
}

@Keep
@Throws(InterruptedException::class)
fun Application.translateGrammar(
    text: String,
    sourceLanguage: String?,
    targetLanguage: String,
    moduleType: String,
): GrammarNew? {
    val app = this as? OverlayTranslator
    val translateResult = app?.translateGrammar(
        text,
        sourceLanguage,
        targetLanguage,
        moduleType
    )
    if (translateResult != null) {
        return translateResult
    }
    // Only a null result reaches this log line.
    printLog(msg = "translate-result==$translateResult")
    return null
}

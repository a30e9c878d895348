/*
 * Forwards calls to the hosting Application. Each extension checks at runtime whether the
 * application implements ImplApplication or LanguageSheetHost and delegates to it. Otherwise it
 * does nothing, or returns null or an empty Intent. The build-type checks are fixed to false, and
 * foreground changes are sent as a synchronous local broadcast.
 */
package com.lormetia.translate.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.lormetia.translate.ImplApplication
import unnamed.LanguageSheetHost
import androidx.localbroadcastmanager.content.LocalBroadcastManager

fun isTestBuild(): Boolean {

    return false
}

fun isPreviewBuild(): Boolean {
    return false
}

/**
 * Both checks return false, so this is always false.
 */
fun isDebugOrTestBuild(): Boolean {
    return isTestBuild() || isPreviewBuild()
}

@Keep
fun Application.log(message: String) {
    if (this is ImplApplication) {
        logMessage(message)
    }
}

@Keep
fun Application.log(tag: String, message: String, throwable: Throwable?) {
    if (this is ImplApplication) {
        logDebug(tag, message, throwable)
    }
}

@Keep
fun Application.translate(text: String, sourceLanguage: String? ,targetLanguage: String,
            mode : Int, moduleType: String) : String? {

    // Stays null when the application is not an ImplApplication. The log call below then does
    // nothing either, because it requires the same type.
    var result: String? = null
    if(this is ImplApplication){
        result = translateText(text,sourceLanguage,targetLanguage,mode,moduleType)
    }
    log("translate-result=="+result)
    return result
}

@Keep
fun Application.multiTranslate(bundle: Bundle) : Bundle?{
    if(this is ImplApplication){
        return multiTranslate(bundle)
    }else{
        return null
    }
}

@Keep
fun Application.logEvent(context: Context, eventId: String, params: HashMap<String, String> = HashMap(),) {
    if(this is ImplApplication){
        logEvent(context, eventId, params)
    }
}

@Keep
fun Application.showLanguageSheet(
    context: Context,
    type: Int,
    isSource: Boolean,
    selectedLanguage: String?,
    recent: ArrayList<String>,
    requestCode: Int
) {
    if (this is LanguageSheetHost) {
        openLanguageSheet(context, type, isSource, selectedLanguage, recent, requestCode)
    }
}

@Keep
fun Application.showLanguageSheetIntent(
    context: Context,
    type: Int,
    isSource: Boolean,
    selectedLanguage: String?
): Intent {
    // Without a host, callers get an empty Intent with no target instead of null.
    return if (this is LanguageSheetHost) {
        createLanguageSheetIntent(context, type, isSource, selectedLanguage)
    } else {
        Intent()
    }
}

fun Context.sendForegroundChange(isForeground: Boolean, from: String? = "") {
    val v = LocalBroadcastManager.getInstance(this)
    val intent = Intent("action_foreground_change")
    intent.putExtra("extra_foreground", isForeground)
    intent.putExtra("broadcast_intent_key_from", from ?: "")
    // sendBroadcastSync runs the matching local receivers before it returns, so any state they set
    // is visible to the caller right afterwards. A null from is sent as "".
    v.sendBroadcastSync(intent)
}

/** Tells the app's receivers whether it moved to the foreground, and from where it was opened. */
fun updateForegroundState(context: Context, isForeground: Boolean, from: String? = "") {
    context.sendForegroundChange(isForeground, from)
}

/**
 * Relies on the default empty params map.
 */
fun logEventDefaults(app: Application, context: Context, eventId: String) {
    app.logEvent(context, eventId)
}

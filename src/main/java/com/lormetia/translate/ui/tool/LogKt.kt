package com.lormetia.translate.ui.tool

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * The app's short log calls: each writes its text to logcat at the level its name gives, under the
 * caller's tag (or [DEFAULT_TAG]); with autoHead the current thread's name comes first.
 */
private const val DEFAULT_TAG = "HiTranslate"

private fun write(priority: Int, text: Any?, tag: String?, autoHead: Boolean = false) {
    val body = text?.toString() ?: "null"
    Log.println(priority, tag ?: DEFAULT_TAG, if (autoHead) "[${Thread.currentThread().name}] $body" else body)
}

/** [Logger2.d] and the other calls of unnamed.Logger2, reached from this package. */
typealias Logger2 = unnamed.Logger2

// debug
fun logDebug(text: String?, tag: String = DEFAULT_TAG, autoHead: Boolean = false) = write(Log.DEBUG, text, tag, autoHead)

/** Logs under the simple class name of [owner]. */
fun logDebug(owner: Any?, text: String?, autoHead: Boolean = false) = write(Log.DEBUG, text, owner?.javaClass?.simpleName, autoHead)

@JvmName("logDebugExt")
fun String?.logDebug(tag: String = DEFAULT_TAG) = write(Log.DEBUG, this, tag)

fun printLog(text: String?, tag: String = DEFAULT_TAG, tagName: String = tag) = write(Log.DEBUG, text, tagName)

@JvmName("printLogExt")
fun String?.printLog(tag: String = DEFAULT_TAG) = write(Log.DEBUG, this, tag)

fun log(text: String?, tag: String = DEFAULT_TAG) = write(Log.DEBUG, text, tag)

@JvmName("logExt")
fun String?.log(tag: String = DEFAULT_TAG) = write(Log.DEBUG, this, tag)

fun logMessage(text: String?, tag: String = DEFAULT_TAG) = write(Log.DEBUG, text, tag)

@JvmName("logMessageExt")
fun String?.logMessage(tag: String = DEFAULT_TAG) = write(Log.DEBUG, this, tag)

fun debugLog(text: String?, tag: String = DEFAULT_TAG) = write(Log.DEBUG, text, tag)

fun logD(text: String?, tag: String = DEFAULT_TAG) = write(Log.DEBUG, text, tag)

@JvmName("logDExt")
fun String?.logD(tag: String = DEFAULT_TAG) = write(Log.DEBUG, this, tag)

fun logText(text: String?, tag: String = DEFAULT_TAG) = write(Log.DEBUG, text, tag)

@JvmName("logTextExt")
fun String?.logText(tag: String = DEFAULT_TAG) = write(Log.DEBUG, this, tag)

fun logTrace(text: String?, tag: String = DEFAULT_TAG) = write(Log.DEBUG, text, tag)

fun logDebugMessage(text: String?, tag: String = DEFAULT_TAG) = write(Log.DEBUG, text, tag)

fun writeLog(text: String?, tag: String = DEFAULT_TAG) = write(Log.DEBUG, text, tag)

fun reportLog(text: String?, tag: String = DEFAULT_TAG) = write(Log.DEBUG, text, tag)

@JvmName("objectdExt")
fun Any?.objectd(tag: String = DEFAULT_TAG) = write(Log.DEBUG, this, tag)

/** Logs under the scope's class name; autoHead puts the thread's name first. */
fun logWithScope(scope: CoroutineScope, text: String?, autoHead: Boolean = false) =
    write(Log.DEBUG, text, scope.javaClass.simpleName, autoHead)

// info
fun logInfo(text: Any?, tag: String = DEFAULT_TAG, autoHead: Boolean = false, msg: String? = null) =
    write(Log.INFO, if (msg == null) text else "$text $msg", tag, autoHead)

@JvmName("logInfoExt")
fun String?.logInfo(tag: String = DEFAULT_TAG) = write(Log.INFO, this, tag)

fun logi(text: String?, tag: String = DEFAULT_TAG) = write(Log.INFO, text, tag)

// warn
fun logWarn(text: String?, tag: String = DEFAULT_TAG) = write(Log.WARN, text, tag)

fun logWarning(text: String?, tag: String = DEFAULT_TAG) = write(Log.WARN, text, tag)

// error
@JvmName("showErrorExt")
fun String?.showError(tag: String = DEFAULT_TAG) = write(Log.ERROR, this, tag)

@JvmName("logErrorExt")
fun String?.logError(tag: String = DEFAULT_TAG) = write(Log.ERROR, this, tag)

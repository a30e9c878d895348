/*
 * Sends non-fatal reports to Firebase Crashlytics and to an ErrorTracking builder, and tags each
 * report with the current install ID and user ID. Callers register provider lambdas once. Every
 * exception report re-reads them under a shared lock, so the "install_id" and "uid" keys are
 * refreshed before the report is built. Exception reports run in an IO coroutine, so they return
 * at once and any failure is only logged. Page reports are built and sent on the caller's thread.
 */
package com.lormetia.translate.analysis.report

import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ErrorTracking
import unnamed.ErrorTrackingConfig
import unnamed.Logger

object CrashReporter {

    private val crashlytics : FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    /**
     * Serialises the provider refresh, the custom-key writes and the send, so concurrent exception
     * reports cannot mix their keys.
     */
    private val lock: Any = Any()
    private var scope: CoroutineScope? = CoroutineScope(Dispatchers.IO)


    private var installIdProvider: (() -> String)? = null
    private var uidProvider: (() -> Long)? = null


    /**
     * Starts as "" rather than null, so a first call with a null ID still counts as a change and
     * writes an empty "install_id" key.
     */
    private var installId: String? = ""
    fun setInstallIDProvider(provider: () -> String) { installIdProvider = provider }
    fun setUidProvider(provider: () -> Long) { uidProvider = provider }


    /**
     * A provider that was never set yields null. That clears the matching key to an empty string
     * whenever the key last held a value.
     */
    private fun updateFromProviders() {
        updateInstallId(installIdProvider?.invoke())
        updateUid(uidProvider?.invoke())
    }


    fun reportPage(msg: String,pageName : String = "", customKeys: Map<String, String>? = null) {
        ErrorTracking { configureErrorTracking(customKeys,this) }
            .messageReport()
            .pageName(pageName)
            .message(msg)
            .send()
    }

    /**
     * Differs from configureTracking only in marking the report as not an exception.
     */
    private fun configureErrorTracking(customKeys: Map<String, String>?, builder: ErrorTrackingConfig) {
        builder.setCustomKeys(customKeys ?: emptyMap())
        builder.setIsException(false)
    }

    fun reportException(
        tag: String,
        pageName: String = "",
        throwable: Throwable,
        msg: String = "",
        customKeys: Map<String, String>? = null
    ) {
        // Nothing runs if the scope is null. Failures are caught inside the coroutine, so the
        // caller is never told about them.
        scope?.launch {
            try {
                synchronized(lock) {
                    updateFromProviders()
                    crashlytics.setCustomKey("exception_tag", tag)
                    if (msg.isNotEmpty()) crashlytics.log(msg)
                    ErrorTracking { configureTracking(customKeys, this) }
                        .exceptionReport()
                        .pageName(pageName)
                        .throwable(throwable)
                        .send()
                    Logger.d("CrashReporter", "上报非致命错误 | tag:$tag | msg:$msg | customKeys:${customKeys?.size ?: 0}")
                }
            } catch (e: Throwable) {
                Logger.e("CrashReporter", "reportException失败", e)

            }
        }
    }

    private fun configureTracking(customKeys: Map<String, String>?, builder: ErrorTrackingConfig) {
        builder.setCustomKeys(customKeys ?: emptyMap())
        builder.setIsException(true)
    }

    fun reportTranscribeException(tag: String,scene : String?,taskId : String?, throwable: Throwable, msg: String) {
        scope?.launch {
            try {
                synchronized(lock) {
                    updateFromProviders()
                    // reportPage sends synchronously here. reportException launches its own
                    // coroutine, which cannot refresh keys and send until this block releases the
                    // lock.
                    reportPage(msg,"Transcribe")
                    reportException(tag, "Transcribe", throwable, msg ,
                        mapOf(
                            "exception_tag" to tag ,
                            "task_id" to (taskId ?: ""),
                            "scene" to (scene ?: "")
                        ))

                    Logger.d("CrashReporter", "reportTranslationException tag:$tag taskId:$taskId msg:$msg scene:$scene")
                }
            } catch (e: Throwable) {
                Logger.e("CrashReporter", "reportTranslationException", e)

            }
        }
    }

    fun updateInstallId(id: String?) {
        // TextUtils.equals treats two nulls as equal, so the key is written only when the ID
        // changes; for example, "a" followed by "a" writes once.
        if (!TextUtils.equals(id, installId)){
            crashlytics.setCustomKey("install_id", id ?: "")
            Logger.d("CrashReporter", "设置installID:$id")
        }
        installId = id
    }

    private var lastUid: Long? = null
    fun updateUid(uid: Long?) {
        // lastUid starts null, so a first null UID writes nothing, while 42 followed by 42 writes
        // "42" only once.
        if (lastUid != uid) {
            crashlytics.setCustomKey("uid", uid?.toString() ?: "")
            Logger.d("CrashReporter", "设置UID:${uid?.toString() ?: ""}")
        }
        lastUid = uid
    }
}

/*
 * Sends tracking events and exceptions to Firebase Crashlytics on a background IO scope. Each
 * record or report call first collects the provider's keys and the event's custom keys and writes
 * them as Crashlytics custom keys. It then builds a report object, replays the recentLogs snapshot
 * into the Crashlytics log, and sends either a log message or an exception. Afterwards, applyKeys
 * blanks the event's custom keys when the event enables them, so they do not carry over into later
 * reports. setUserKeys sets the user id together with the provider's keys.
 */
package com.belriza.errortracking.manager

import java.text.SimpleDateFormat
import java.util.Locale
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import unnamed.BoundedLogList
import unnamed.CustomKeysBuilder
import unnamed.ErrorTrackingInitializer
import unnamed.ReportLog
import unnamed.ReportVo
import unnamed.TrackingEvent
import unnamed.createReport
import unnamed.setCustomKeys

internal object ReportManager {

    private val recentLogs = BoundedLogList<String>(300)

    private val scope = ErrorTrackingScope
        .getInstance()

    private val dateFormat by lazy {
        createDateFormat()
    }

    private fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
    }

    // 在 reportKeys 中添加的先清空，key 和 param key一样
    private fun addEmptyKeys(
        reportKeys: Set<String>,
        keysBuilder: CustomKeysBuilder
    ) {
        // Keys are overwritten with an empty string rather than removed. For example, "orderId"
        // set during a report reads "" after this runs.
        reportKeys.forEach { key ->
            keysBuilder.setCustomKey(key, "")
        }
    }

    // 添加 level 和 pageId
    private fun addEventKeys(
        meta: TrackingEvent?,
        defaultKeys: Map<String, String>,
        customKeys: Map<String, String>,
        keysBuilder: CustomKeysBuilder
    ) {
        // A null meta still writes level and pageId, both as "". Custom keys are added after the
        // default keys, so a custom key sharing a default key's name is set last.
        keysBuilder.setCustomKey("level", meta?.type ?: "")
        keysBuilder.setCustomKey("pageId", meta?.pageId ?: "")
        addKeys(keysBuilder, defaultKeys)
        addKeys(keysBuilder, customKeys)
    }

    private fun addParamKeys(
        paramKeys: Map<String, String>,
        keysBuilder: CustomKeysBuilder
    ) {
        addKeys(keysBuilder, paramKeys)
    }

    internal fun applyKeys(
        reportKeys: Set<String>?
    ) {
        // A null set means the event did not enable custom keys, so nothing is cleared.
        val keys = reportKeys ?: return
        Firebase
            .crashlytics
            .setCustomKeys {
                addEmptyKeys(keys, this)
            }
    }

    private fun addKeys(
        keysBuilder: CustomKeysBuilder,
        keys: Map<String, String?>
    ) {
        keys.forEach { (key, value) ->
            ReportLog.log("customKey $key -> ${value ?: ""}")
            // Null values are written as "", the same as in the log line above.
            keysBuilder.setCustomKey(key, value ?: "")
        }
        ReportLog.log("---")
    }

    fun currentThread(): Thread {
        return Thread.currentThread()
    }

    fun record(
        meta: TrackingEvent?,
        t: Thread = currentThread()
    ) {
        // The default t is evaluated on the caller's thread before switching to IO, so the report
        // names the calling thread, not the worker thread.
        scope
            .io {
                val (vo, keys) = collectReportData(meta, t)
                val msg = vo?.let { ReportLog.format(it) }
                // Without a formatted message nothing is written to the Crashlytics log and the
                // keys are not cleared.
                if (msg.isNullOrEmpty()) {
                    ReportLog.logError(IllegalAccessException("report error,log or entry must not be null"))
                    return@io
                }

                ReportLog.log("report ${meta?.type} -> $msg")
                recentLogs
                    .snapshot()
                    .forEach {
                        Firebase
                            .crashlytics
                            .log(it)
                    }

                Firebase
                    .crashlytics
                    .log(msg)
                // Clearing happens only after the message is logged, so the message goes out with
                // the event's keys still set.
                applyKeys(keys)
            }
    }

    fun report(
        meta: TrackingEvent?,
        e: Throwable?,
        t: Thread = currentThread()
    ) {
        scope
            .io {
                // A null exception returns before any keys are collected or written.
                if (e == null) {
                    ReportLog.logError(IllegalAccessException("report error,exception must not be null"))
                    return@io
                }

                val (vo, keys) = collectReportData(meta, t)
                // msg may be null here; it is used only in the local log line below.
                val msg = vo?.let { ReportLog.format(it) }

                recentLogs
                    .snapshot()
                    .forEach {
                        Firebase
                            .crashlytics
                            .log(it)
                    }

                ReportLog.log("report ${meta?.type} -> $msg :: $e")

                Firebase
                    .crashlytics
                    .recordException(e)
                // Asks Crashlytics to upload pending reports right away instead of leaving them
                // queued.
                Firebase
                    .crashlytics
                    .sendUnsentReports()

                applyKeys(keys)
            }
    }

    private suspend fun collectReportData(
        meta: TrackingEvent?,
        t: Thread
    ): Pair<ReportVo?, Set<String>?> {
        // A missing provider or one that throws yields an empty map, so the report still goes
        // ahead.
        val defaultKeys = try {
            val getter = ErrorTrackingInitializer
                .reportProvider
            getter?.invoke()
        } catch (ignored: Throwable) {
            null
        }.orEmpty()
        val customKeys = try {
            meta?.builder?.customKeys
        } catch (ignored: Throwable) {
            null
        }.orEmpty()

        Firebase
            .crashlytics
            .setCustomKeys {
                addEventKeys(
                    meta = meta,
                    defaultKeys = defaultKeys,
                    customKeys = customKeys,
                    keysBuilder = this
                )
            }

        val vo = meta?.createReport(t)
        // The custom key names are returned only when the event's builder enables custom keys.
        // Otherwise null is returned and applyKeys does nothing.
        val reportKeys = if (meta?.builder?.isCustomKeysEnabled == true) {
            customKeys.keys
        } else {
            null
        }

        return Pair(vo, reportKeys)
    }

    internal fun setUserKeys(
        key: String?
    ) {
        // A null id skips everything, including the provider's keys.
        val userId = key ?: return
        Firebase
            .crashlytics
            .setUserId(userId)

        // Falls back to an empty map the same way collectReportData does, so a failing provider
        // sets only the user id.
        val paramKeys = try {
            ErrorTrackingInitializer
                .reportProvider
                ?.invoke()
        } catch (ignored: Throwable) {
            null
        }.orEmpty()
        Firebase
            .crashlytics
            .setCustomKeys {
                addParamKeys(paramKeys, this)
            }
    }
}

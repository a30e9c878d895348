/*
 * Sends a named analytics event: trackEvent returns at once when CommonUtils2.isEnabled() is true,
 * otherwise it adds shared parameters, logs the event in debuggable builds and passes it to
 * logFirebaseEventFromMap. The companion holds the FirebaseAnalytics instance that
 * logFirebaseEvent creates lazily, and the IO scope on which every Firebase call runs.
 */
package com.lormetia.translate.analysis

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.CommonUtils2
import unnamed.Logger4

class Analytics {
    companion object {
        @Volatile
        var analytics: FirebaseAnalytics? = null

        /**
         * SupervisorJob keeps one failed launch from cancelling the scope for later events.
         */
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        fun trackEvent(context: Context, eventId: String, map: HashMap<String, String>? = null, addToFirebase: Boolean = true) {
            if (CommonUtils2.isEnabled()) return
            // A map passed in by the caller is filled in place, so it gains the common parameters
            // too.
            val paramMap = map ?: HashMap()
            addCommonParams(context, eventId, paramMap)
            val logInfo = "eventId = $eventId , params = $paramMap"
            val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            if (isDebug) Logger4.log("DataAnalysisHelper", logInfo)
            if (addToFirebase) {
                try {
                    logFirebaseEventFromMap(context, eventId, paramMap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun trackShare(context: Context) {
            this.trackEvent(context, "SE_share")
        }

        fun trackCallEnd(context: Context, type: String, isDemo: Boolean) {
            val map = HashMap<String, String>()
            map["source"] = if (isDemo) "demo" else "formal"
            map["type"] = type
            this.trackEvent(context, "CO_call_callend", map)
        }
    }
}

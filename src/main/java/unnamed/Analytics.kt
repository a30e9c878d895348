package unnamed

import android.content.Context

/**
 * Event logging under the name these callers use; every event goes to the app's event tracker
 * (com.lormetia.translate.analysis).
 */
object Analytics {
    /** The vendor analytics SDK's start call; events need no setup here. */
    @JvmStatic
    fun init(context: Context, appId: String, tid: Int, debug: Boolean) {
    }

    @JvmStatic
    fun logEvent(context: Context?, eventId: String) =
        com.lormetia.translate.analysis.logEvent(context, eventId, null)

    @JvmStatic
    fun logEvent(context: Context?, eventId: String, params: Map<String, String?>?) =
        com.lormetia.translate.analysis.logEvent(context, eventId, params)

    @JvmStatic
    fun logEvent(context: Context?, eventId: String, key: String, value: String?) =
        com.lormetia.translate.analysis.logEvent(context, eventId, mapOf(key to value))

    @JvmStatic
    fun logAuditEvent(context: Context?, eventId: String, params: Map<String, String?>?) =
        com.lormetia.translate.analysis.logEvent(context, eventId, params)
}

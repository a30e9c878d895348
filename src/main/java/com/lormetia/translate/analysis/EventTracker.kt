/*
 * Gives callers many names for sending an event, and all of them end in Analytics.trackEvent. The
 * Context extensions trackEventWithInstallId and trackEventRaw pass a String map straight through,
 * and the first one also adds an installId. The rest go through sendEvent, which ignores a null
 * context and copies a map that may hold null values into a fresh one. Pairs such as
 * Context.logEvent and logEvent(Context?, ...) would share one JVM signature, so the extensions
 * carry @JvmName to keep them apart.
 */
package com.lormetia.translate.analysis

import android.content.Context
import unnamed.InstallIds

/**
 * An installId the caller already put in the map is kept; when a map is passed, the id is added to
 * that same map.
 */
fun Context.trackEventWithInstallId(eventId: String, map: HashMap<String, String>? = null, addToFirebase: Boolean = true) {
    val paramMap = map ?: HashMap()
    if (!paramMap.containsKey("installId")) {
        paramMap["installId"] = InstallIds.getInstallId(applicationContext)
    }
    Analytics.trackEvent(applicationContext, eventId, paramMap, addToFirebase)
}

fun Context.trackEventRaw(eventId: String, map: HashMap<String, String>? = null, addToFirebase: Boolean = true) {
    Analytics.trackEvent(applicationContext, eventId, map, addToFirebase)
}

/**
 * Copies the caller's parameters into the map Analytics sends; null values are left out.
 */
private fun sendEvent(context: Context?, eventId: String, params: Map<String, String?>?, addToFirebase: Boolean = true) {
    // With no context the event is dropped, and the caller gets no signal.
    context ?: return
    // Building a new map leaves the caller's map untouched when addCommonParams later adds fields.
    // For example, {"a" to "1", "b" to null} is sent as {a=1} plus any common fields.
    val paramMap = HashMap<String, String>()
    params?.forEach { (key, value) -> if (value != null) paramMap[key] = value }
    Analytics.trackEvent(context.applicationContext, eventId, paramMap, addToFirebase)
}

/**
 * The app's event entry under the names its callers use; every one sends the event with its
 * parameters through Analytics.
 */
object EventTracker {

    /**
     * Of the EventTracker members, only track and the four-argument trackEvent pass addToFirebase
     * on; the others always send to Firebase.
     */
    fun logEvent(context: Context?, eventId: String, params: Map<String, String?>? = null) =
        sendEvent(context, eventId, params)

    fun track(context: Context?, eventId: String, params: Map<String, String?>? = null, addToFirebase: Boolean = true) =
        sendEvent(context, eventId, params, addToFirebase)

    fun trackEvent(context: Context?, eventId: String, params: Map<String, String?>? = null, addToFirebase: Boolean = true) =
        sendEvent(context, eventId, params, addToFirebase)

    /**
     * A two-argument call resolves here rather than to the overload with defaults, with the same
     * result.
     */
    fun trackEvent(context: Context?, eventCode: String) = sendEvent(context, eventCode, null)

    /**
     * A HashMap<String, String> argument picks this overload as the more specific match. sendEvent
     * accepts it because Map is covariant in its values.
     */
    fun trackEvent(page: Context?, event: String, parameters: HashMap<String, String>?) =
        sendEvent(page, event, parameters)

    fun reportEvent(context: Context?, eventId: String, params: Map<String, String?>? = null) =
        sendEvent(context, eventId, params)

    fun onEvent(context: Context?, eventId: String, params: Map<String, String?>? = null) =
        sendEvent(context, eventId, params)

    fun report(context: Context?, eventId: String, params: Map<String, String?>? = null) =
        sendEvent(context, eventId, params)

    /**
     * The copy receives the installId, so the caller's map is not changed.
     */
    fun trackEventWithInstallId(context: Context?, eventId: String, params: Map<String, String?>? = null) {
        context ?: return
        val paramMap = HashMap<String, String>()
        params?.forEach { (key, value) -> if (value != null) paramMap[key] = value }
        context.trackEventWithInstallId(eventId, paramMap)
    }
}

@JvmName("logEventExt")
fun Context.logEvent(eventId: String, params: Map<String, String?>? = null) = sendEvent(this, eventId, params)

fun logEvent(context: Context?, eventId: String, params: Map<String, String?>? = null) = sendEvent(context, eventId, params)

@JvmName("trackEventExt")
fun Context.trackEvent(eventId: String, params: Map<String, String?>? = null) = sendEvent(this, eventId, params)

fun trackEvent(context: Context?, eventId: String, params: Map<String, String?>? = null) = sendEvent(context, eventId, params)

fun Context.track(eventId: String, params: Map<String, String?>? = null) = sendEvent(this, eventId, params)

fun track(context: Context?, eventId: String, params: Map<String, String?>? = null, addToFirebase: Boolean = true) =
    sendEvent(context, eventId, params, addToFirebase)

@JvmName("reportEventExt")
fun Context.reportEvent(eventId: String, params: Map<String, String?>? = null) = sendEvent(this, eventId, params)

fun reportEvent(context: Context?, eventId: String, params: Map<String, String?>? = null) = sendEvent(context, eventId, params)

fun Context.onEvent(eventId: String, params: Map<String, String?>? = null) = sendEvent(this, eventId, params)

fun Context.postEvent(eventId: String, params: Map<String, String?>? = null) = sendEvent(this, eventId, params)

fun Context.reportOnClickEvent(eventId: String, params: Map<String, String?>? = null) = sendEvent(this, eventId, params)

fun Context.trackDevEvent(eventId: String, params: Map<String, String?>? = null) = sendEvent(this, eventId, params)

@JvmName("traceEventExt")
fun Context.traceEvent(eventId: String) = sendEvent(this, eventId, null)

fun traceEvent(context: Context?, eventId: String) = sendEvent(context, eventId, null)

/** The permission sheet click, for the overlay (true) or the accessibility permission. */
fun traceEvent(context: Context, isOverlay: Boolean) = context.logClickSheetPermission(isOverlay)

/**
 * Sends through TraceEvent's result event, which adds the device model, manufacturer and SDK
 * level.
 */
fun traceEventResult(context: Context, isOverlay: Boolean, isSuccess: Boolean) =
    context.logClickSheetPermissionResult(isOverlay, isSuccess)

val Context.networkType: String get() = getNetworkType()

/** The launch report: the first-launch count of a new user, sent once. */
suspend fun reportAppLaunch(context: Context) = logEventInitial(context)

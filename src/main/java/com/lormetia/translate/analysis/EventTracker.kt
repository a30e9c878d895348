package com.lormetia.translate.analysis

import android.content.Context
import unnamed.InstallIds

/**
 * A caller-supplied installId is kept. Otherwise one is added to the caller's map.
 */
fun Context.trackEventWithInstallId(eventId: String, map: HashMap<String, String>? = null, addToFirebase: Boolean = true) {
    val paramMap = map ?: HashMap()
    if (!paramMap.containsKey("installId")) {
        paramMap["installId"] = InstallIds.getInstallId(applicationContext)
    }
    Analytics.trackEvent(applicationContext, eventId, paramMap, addToFirebase)
}

/**
 * Unlike trackEventWithInstallId, no installId is added.
 */
fun Context.trackEventRaw(eventId: String, map: HashMap<String, String>? = null, addToFirebase: Boolean = true) {
    Analytics.trackEvent(applicationContext, eventId, map, addToFirebase)
}

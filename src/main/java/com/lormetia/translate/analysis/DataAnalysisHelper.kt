/*
 * Adds parameters to events and delivers them to Firebase. addCommonParams changes the caller's
 * map: it adds locale fields to events whose id contains "Trans" or "TB", and a network type to
 * three translation events. logFirebaseEventFromMap then launches on Analytics.scope, turns the
 * map into a Bundle and logs it. Delivery therefore happens after trackEvent has returned.
 */
package com.lormetia.translate.analysis

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import unnamed.isCellularConnected
import unnamed.isNetworkConnected
import unnamed.isWifiConnected

fun addCommonParams(context: Context, eventId: String, pramMap: HashMap<String, String>) {
    addLocaleAndNetworkParams(context, eventId, pramMap)
}

fun logFirebaseEventFromMap(context: Context, eventId: String, map: Map<String, String>?) {
    logFirebaseEvent(context, eventId, map)
}

/**
 * The checks run in order, so a device that reports both Wi-Fi and cellular counts as "wifi". A
 * connection of neither kind gives "network_connected_unknown_type".
 */
fun Context.getNetworkType(): String = when {
    isWifiConnected() -> {
        "wifi"
    }
    isCellularConnected() -> {
        "cellular"
    }
    isNetworkConnected() -> {
        "network_connected_unknown_type"
    }
    else -> {
        "none"
    }
}

private fun addLocaleAndNetworkParams(context: Context, eventId: String, pramMap: HashMap<String, String>) {
    // The match is a case-sensitive substring test: "Trans_start_translate" gets country and
    // language, while "Usage_outside_translate" does not.
    if (eventId.contains("Trans") || eventId.contains("TB")) {
        val country = context.resources.configuration.locales[0].country
        val language = context.resources.configuration.locales[0].language
        pramMap["country"] = country
        pramMap["language"] = language
    }
    // All three ids also contain "Trans", so these events carry locale and network fields
    // together.
    if (eventId == "Trans_translate_success" || eventId == "Trans_translate_failure" || eventId == "Trans_start_translate") {
        pramMap["networkType"] = context.getNetworkType()
    }
}

// Creates the FirebaseAnalytics instance on first use, then logs the event.
private fun logFirebaseEvent(context: Context, eventId: String, params: Map<String, String>?) {
    Analytics.scope.launch {
        val bundle = params?.let {
            val newBundle = Bundle()
            for ((key, value) in it) {
                newBundle.putString(key, value)
            }
            newBundle
        }
        // The first read skips the lock once an instance exists; the second read inside the lock
        // keeps two racing coroutines from both assigning it.
        val checkAnalytics = Analytics.analytics
        if (checkAnalytics == null) {
            synchronized(Analytics) {
                val resultAnalytics = Analytics.analytics
                if (resultAnalytics != null) {
                    resultAnalytics.logEvent(eventId, bundle)
                } else {
                    Analytics.analytics = FirebaseAnalytics.getInstance(context.applicationContext)
                    Analytics.analytics?.logEvent(eventId, bundle)
                }
            }
        } else {
            checkAnalytics.logEvent(eventId, bundle)
        }

    }
}

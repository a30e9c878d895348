package com.cylerex.overlay.tools

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.CoroutineBuilders
import kotlinx.coroutines.GlobalScope

// Hands the event to the analytics receiver as a broadcast, sent from a coroutine.
fun Context.logEventByBroadcast(eventId: String, map: HashMap<String, String>?) {
    val intent = Intent("ACTION_DATA_ANALYSIS")
        .putExtra("EXTRA_EVENT_ID", eventId)
        .putExtra("EXTRA_EVENT_PARAMS", map)
    // The broadcast goes through the application context from a coroutine, so this returns before
    // it is sent; a null map is sent as a null extra.
    CoroutineBuilders.launchCoroutine(GlobalScope) {
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }
}

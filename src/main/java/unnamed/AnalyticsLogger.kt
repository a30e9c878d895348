/*
 * Sends analytics events as local broadcasts with action ACTION_DATA_ANALYSIS, each carrying the
 * event name and optionally a parameter map, for a receiver in the same process.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object AnalyticsLogger {

    private val eventParams = HashMap<String, String>()
     fun logEvent(context: Context, eventName: String, key: String?, value: String?) {
        // The shared map is reused and cleared on every call, so the intent gets a copy rather
        // than the map the next call wipes.
        eventParams.clear()
        val localBroadcast = LocalBroadcastManager.getInstance(context)
        val analysisIntent = Intent("ACTION_DATA_ANALYSIS")
        analysisIntent.putExtra("EXTRA_EVENT_ID", eventName)

        // Parameters are attached only when both key and value are non-null; otherwise the
        // broadcast has no EXTRA_EVENT_PARAMS.
        if (key != null && value != null) {
            eventParams[key] = value
            analysisIntent
                .putExtra("EXTRA_EVENT_PARAMS", HashMap(eventParams))
        }
        localBroadcast.sendBroadcast(
            analysisIntent
        )
    }

     fun logEventWithParams(context: Context, eventName: String, map: HashMap<String, String>) {
        val localBroadcast = LocalBroadcastManager.getInstance(context)
        val analysisIntent = Intent("ACTION_DATA_ANALYSIS")
        analysisIntent.putExtra("EXTRA_EVENT_ID", eventName)
        analysisIntent.putExtra("EXTRA_EVENT_PARAMS", map)
        localBroadcast.sendBroadcast(
            analysisIntent
        )
    }

}

package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The app's [LocalBroadcastManager] under the short names its callers use: ub(context) gets it,
 * uc registers a receiver, ud sends a broadcast and ue sends one synchronously.
 */
class v57 private constructor(private val manager: LocalBroadcastManager) {
    fun uc(receiver: BroadcastReceiver, filter: IntentFilter) = manager.registerReceiver(receiver, filter)

    fun ud(intent: Intent): Boolean = manager.sendBroadcast(intent)

    fun sendBroadcast(intent: Intent): Boolean = manager.sendBroadcast(intent)

    fun ue(intent: Intent) = manager.sendBroadcastSync(intent)

    companion object {
        @JvmStatic
        fun ub(context: Context): v57 = v57(LocalBroadcastManager.getInstance(context))

        @JvmStatic
        fun getInstance(context: Context): v57 = ub(context)
    }
}

/*
 * Registers a receiver on the application context as soon as it is built and forwards the reason
 * carried by the close-system-dialogs broadcast to the listener. stop and release unregister it
 * once.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Tells the listener when the Home or the Recents key is pressed, from the system's
 * close-system-dialogs broadcast, from construction until stop or release.
 */
open class DeviceKeyMonitor(context: Context, private val listener: Listener) {

    interface Listener {
        fun onHomeClick()
        fun onRecentClick()
    }

    interface KeyListener : Listener

    interface Callback : Listener

    /**
     * The application context keeps the registration from holding an activity; it falls back to
     * the given context when that is null.
     */
    private val appContext: Context = context.applicationContext ?: context

    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != Intent.ACTION_CLOSE_SYSTEM_DIALOGS) return
            // Any other reason, or none, is ignored.
            when (intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)) {
                SYSTEM_DIALOG_REASON_HOME_KEY -> listener.onHomeClick()
                SYSTEM_DIALOG_REASON_RECENT_APPS -> listener.onRecentClick()
            }
        }
    }

    init {
        // Exported, because the broadcast is sent by the system and not by this app.
        ContextCompat.registerReceiver(
            appContext, receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun stop() = release()

    fun release() {
        // Clearing the field first makes later calls return here, so unregistering happens at most
        // once.
        val r = receiver ?: return
        receiver = null
        try {
            appContext.unregisterReceiver(r)
        } catch (e: IllegalArgumentException) {
            Logger2.w("DeviceKeyMonitor", "not registered", e)
        }
    }

    private companion object {
        const val SYSTEM_DIALOG_REASON_KEY = "reason"
        const val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"
        const val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"
    }
}

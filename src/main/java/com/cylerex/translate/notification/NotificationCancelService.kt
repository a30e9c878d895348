/*
 * A started service that handles the delete intent of the persistent tool notification, then stops
 * itself at once for every start.
 */
package com.cylerex.translate.notification

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.lormetia.translate.ui.tool.setKeyNotification
import unnamed.Logger

private const val TAG = "NotificationCancelService"

class NotificationCancelService : Service() {

    companion object {
        const val ACTION_CANCEL_NOTIFICATION_MAIN = "ht_action_cancel_notification_main"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        Logger.log(TAG, "onStartCommand, action:$action")
        // Only the cancel action stores false through setKeyNotification and rebroadcasts the same
        // action string.
        if (action == ACTION_CANCEL_NOTIFICATION_MAIN) {
            applicationContext?.let { context -> context.setKeyNotification(false) }
            applicationContext?.sendBroadcast(Intent(action))
        }
        stopSelf()
        // Each start is a one-shot command, so the service is not recreated after being killed.
        return START_NOT_STICKY
    }

}

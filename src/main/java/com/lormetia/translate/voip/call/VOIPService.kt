/*
 * Runs as a started, unbound foreground service that keeps a low-importance notification visible
 * while a VoIP call is active. Callers use startVoipService and stopVoipService. onCreate
 * registers the notification channel before onStartCommand posts notification 101 on it, and
 * onDestroy removes that notification.
 */
package com.lormetia.translate.voip.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.lormetia.lib.base.activity.runSafely
import com.lormetia.translatf.R
import androidx.core.app.NotificationCompat

/**
 * Foreground service that shows the notification of an active VoIP call.
 */
class VOIPService : Service() {

    /**
     * Returning null means the service cannot be bound; it is only started and stopped.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel2()
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopForeground(true) also removes the notification; runSafely wraps the call.
        runSafely {
            stopForeground(true)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start request posts the same id 101, so repeated starts replace the notification
        // rather than add more; START_NOT_STICKY stops the system from recreating the service
        // after killing it.
        startForeground(101, buildNotification())
        return Service.START_NOT_STICKY
    }

    fun buildNotification(): Notification {
        // Tapping the notification opens the app's launcher activity; FLAG_IMMUTABLE is required
        // for PendingIntents on Android 12 and later.
        val intent = PendingIntent.getActivity(
            this, 0,
            packageManager.getLaunchIntentForPackage(packageName),
            PendingIntent.FLAG_IMMUTABLE
        )

        val callTypeLabel = resources.getString(R.string.voip_state_active)

        // This channel id must match the one registered in createNotificationChannel2.
        return NotificationCompat.Builder(this, "VOIPServiceChannel")
            .setContentTitle(callTypeLabel)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentIntent(intent)
            .build()
    }

    fun createNotificationChannel2() {
        // Notification channels exist only from Android 8.0; on older versions the builder ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                "VOIPServiceChannel",
                "VOIP Service",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "VOIP Service Channel"
            }

            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(serviceChannel)
        }
    }

    companion object {
        /**
         * Start the VOIP service
         */
        fun startVoipService(context: Context) {
            val intent = Intent(context, VOIPService::class.java)
            // handle Android 8.0 and above requirement for starting foreground services
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // After startForegroundService the service must call startForeground within a
                // short time limit, and onStartCommand does so.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Stop the VOIP service
         */
        fun stopVoipService(context: Context) {
            val intent = Intent(context, VOIPService::class.java)
            context.stopService(intent)
        }
    }
}

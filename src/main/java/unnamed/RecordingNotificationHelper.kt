/*
 * Builds the ongoing notification for a recording service and moves that service to the foreground
 * with it. setupNotificationChannel should run first, because on API 26+ the notification is
 * posted to the "AudioRecorder" channel that it creates. It also reports whether notifications may
 * be posted. checkAndStartForeground builds the notification, starts the foreground with id 1, and
 * logs failures instead of throwing.
 */
package unnamed

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.lormetia.lib.base.activity.getStringInLocale
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity
import com.lormetia.translatf.R

object RecordingNotificationHelper {

    /**
     * isRecording chooses between the recording text and the paused text.
     */
    fun startForegroundNotification(service: Service, isRecording: Boolean) {
        checkAndStartForeground(service, isRecording)
    }

    /**
     * Creates the channel as a side effect, so true means posting is allowed and, on API 26+, the
     * channel exists.
     */
    fun isNotificationReady(context: Context): Boolean {
        return setupNotificationChannel(context)
    }

    fun checkAndStartForeground(service: Service, isRecording: Boolean) {
        try {
            val notification = buildRecordingNotification(service, isRecording)
            if (notification == null) {
                Logger2.warn(
                    "IslandService",
                    "checkAndStartNotification: createNotification failed, stopping service."
                )
                service.stopSelf()
                return
            }
            // The id is fixed at 1, so repeated calls replace the same notification instead of
            // adding another.
            service.startForeground(1, notification)
            Logger2.info("IslandService", "checkAndStartNotification:startForeground,1")
        } catch (e: Exception) {
            Logger2.error("IslandService", "checkAndStartNotification:error,1", e)
            e.printStackTrace()
        }
    }

    fun buildRecordingNotification(context: Context, isRecording: Boolean): Notification {
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent to
        // Speech2TextActivity.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, Speech2TextActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val contentText = if (isRecording) {
            // The text is resolved in English whatever the device locale is.
            context.getStringInLocale("en", R.string.recording_now)
        } else {
            context.getStringInLocale("en", R.string.recording_pause)
        }
        // This id must match the channel created in setupNotificationChannel, or the notification
        // won't appear on API 26+.
        return NotificationCompat.Builder(context, "AudioRecorder")
            .setContentText(contentText)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .build()
    }

    fun setupNotificationChannel(context: Context): Boolean {
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            Logger2.warn(
                "IslandService",
                "POST_NOTIFICATIONS permission not granted on Android 13+."
            )
            return false
        }

        // Channels don't exist below API 26, so the method only returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(NotificationManager::class.java) ?: return false
            val channel =
                NotificationChannel(
                    "AudioRecorder",
                    context.getString(R.string.foreground_service_channel),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            channel.setShowBadge(true)
            channel.enableLights(false)
            channel.enableVibration(false)
            // Sound, vibration and lights are off so the ongoing recording notice stays silent.
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }
        return true
    }

    /**
     * It is declared inside the object, so callers need RecordingNotificationHelper in scope as a
     * receiver to use it.
     */
    fun Context.getServicePendingIntent(
        intent: Intent,
        requestCode: Int = 0
    ): PendingIntent {
        return PendingIntent.getService(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}

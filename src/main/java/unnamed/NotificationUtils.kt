/*
 * Helpers for foreground-service notifications. On API 26 and above a channel is created;
 * buildNotification reuses an active notification with the same id or builds a new one;
 * startForegroundNotification promotes the service with the result. A null NotificationManager is
 * tolerated throughout: no active notification is found and no channel is registered.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat

@Suppress("DEPRECATION")
object NotificationUtils {

    fun startForegroundNotification(
        context: Service,
        manager: NotificationManager?,
        channelId: String,
        notificationId: Int,
        title: String,
        icon: Int
    ) {
        val notification = buildNotification(context, manager, channelId, notificationId, title, icon)

        if (notification != null) {
            context.startForeground(
                notificationId,
                notification)
        }

        Log.i(
            "NotificationUtils",
            "checkAndStartNotification:startForeground ${channelId} ${notificationId} notification:${notification}"
        )
    }

    fun buildNotification(
        context: Context, manager: NotificationManager?,
        channelId: String,
        notificationId: Int,
        title: String,
        icon: Int
    ): Notification? {
        // Returning the notification that is already posted means a repeated call with the same id
        // does not replace its content.
        val existing = manager.findActiveNotification(notificationId)
        if (existing != null) {
            existing.toString()
            return existing
        }


        // PRIORITY_HIGH only matters below API 26; from API 26 the importance of the channel
        // created in createNotificationChannel governs instead.
        return NotificationCompat.Builder(context, channelId)
            // 添加必要字段
            .setContentTitle(title)
            .setSmallIcon(icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(false)
            .build()

    }

    fun createNotificationChannel(
        manager: NotificationManager?,
        channelId: String,
        channelName: String
    ): Boolean {
        try {
            // Channels exist only from API 26; below it nothing is created but true is still
            // returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )

                notificationChannel.setShowBadge(true)
                notificationChannel.enableLights(false)
                notificationChannel.enableVibration(false)
                // Null sound and audio attributes make the channel silent.
                notificationChannel.setSound(null, null)
                manager?.createNotificationChannel(notificationChannel)
            }
            return true
        } catch (throwable: Throwable) {
            Log.e("NotificationUtils", "createNotificationChannel 失败", throwable)
            return false
        }
    }

    private fun NotificationManager?.findActiveNotification(notificationId: Int): Notification? {
        return this?.activeNotifications
            ?.firstOrNull { it.id == notificationId }
            ?.notification
    }

    fun NotificationManager?.hasActiveNotification(notificationId: Int): Boolean {
        // True only when some active notification has this id; a null manager or no match both
        // give false.
        this?.activeNotifications
            ?.any { it.id == notificationId }
            ?.also { if (it) return it }
        return false
    }
}

package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat

/** The foreground notification of a service: its channel, whether it shows, and showing it. */
object NotificationHelper {
    /** Creates the (low importance) channel; false without a manager. */
    fun createNotificationChannel(manager: NotificationManager?, channelId: String, name: String): Boolean {
        if (manager == null) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW))
        }
        return true
    }

    fun isNotificationActive(manager: NotificationManager?, notificationId: Int): Boolean =
        manager?.activeNotifications?.any { it.id == notificationId } == true

    /** Makes [service] a foreground service (microphone type) showing [text] on the channel. */
    fun startForegroundNotification(
        service: Service,
        manager: NotificationManager?,
        channelId: String,
        notificationId: Int,
        text: String,
        icon: Int
    ) {
        val notification: Notification = NotificationCompat.Builder(service, channelId)
            .setSmallIcon(icon)
            .setContentText(text)
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } else {
            service.startForeground(notificationId, notification)
        }
    }
}

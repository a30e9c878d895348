/*
 * Builds and manages the foreground notification of the transcribe service.
 * checkAndStartNotification reuses a notification already showing with the given id, or builds a
 * new one, and then promotes the service to the foreground with it. On API 26 and later,
 * ensureNotificationChannel should run before that so the channel exists. Lookups of active
 * notifications go through TranscribeService's manager, while updateNotification uses the
 * context's own manager and reposts only when the notification is already showing. Tapping the
 * notification brings the given activity to the front.
 */
package com.lormetia.translate.ui.dictionary.transcribe.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import unnamed.DrawableResources
import unnamed.Logger2
import unnamed.StringResources

/**
 * If getOrCreateNotification gives null, this throws IllegalArgumentException before
 * startForeground is reached, so the caller must catch it.
 */
@Throws(IllegalArgumentException::class)
fun checkAndStartNotification(
    service: Service,
    channelId: String,
    notificationId: Int,
    status: String,
    activity: Class<*>
) {
    val notification =
        getOrCreateNotification(service, channelId, notificationId, status, activity) ?: run {
            Logger2.warn(
                "TranscribeService",
                "checkAndStartNotification: createNotification failed, stopping service."
            )
            throw IllegalArgumentException("notification == null")
        }
    service.startForeground(notificationId, notification)
    Logger2.info(
        "TranscribeService",
        "checkAndStartNotification:startForeground," +
                "${activity} ${channelId}" +
                " $notificationId notification:${notification}"
    )
}

fun getOrCreateNotification(
    context: Context,
    channelId: String,
    notificationId: Int,
    status: String,
    activity: Class<*>
): Notification? {
    // A notification already showing with this id is returned unchanged, so its text may differ
    // from status; the match is by id alone, not by tag or channel.
    val exNotification = findActiveNotification(context, notificationId)
    if (exNotification != null) {
        Logger2.warn("TranscribeService", "getNotification:$exNotification")
        return exNotification
    }
    // FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing instance of the activity to the top of its
    // task instead of starting a new one.
    val notifyIntent = Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
    // The notification's id as request code keeps this PendingIntent apart from the tile's launch
    // of the same activity; FLAG_UPDATE_CURRENT replaces its extras on each call.
    val pendingIntent = PendingIntent.getActivity(
        context, notificationId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    // FOREGROUND_SERVICE_IMMEDIATE asks for the notification to appear at once rather than after
    // the delay Android 12 and later may apply to foreground service notifications.
    val builder = NotificationCompat.Builder(context, channelId)
        .setContentText(status)
        .setSmallIcon(DrawableResources.ic_notification_icon)
        .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        .setOngoing(false)
        .setContentIntent(pendingIntent)

    return builder.build()
}

/**
 * Fetched from TranscribeService on every access. When it is null, the ?. calls in this file do
 * nothing and the active-notification lists are empty.
 */
private val notificationManager: NotificationManager?
    get() = TranscribeService.getNotificationManager()

private fun findActiveNotification(context: Context, notificationId: Int): Notification? {
    val activeNotifications = notificationManager?.activeNotifications ?: emptyArray()
    return activeNotifications.find {
        it.id == notificationId
    }?.notification
}

/**
 * Below API 26 there are no channels, so this returns true without doing anything. An existing
 * channel is left as it is, so the settings here take effect only when the channel is first made.
 * The result is false only when something throws.
 */
fun ensureNotificationChannel(context: Context, channelId: String): Boolean {
    try {
        Logger2.verbose("TranscribeService", "createNotificationChannel.")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (notificationManager?.getNotificationChannel(channelId) == null) {
                val notificationChannel = NotificationChannel(
                    channelId,
                    context.getString(StringResources.foreground_service_channel),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.setShowBadge(true)
                notificationChannel.enableLights(false)
                notificationChannel.enableVibration(false)
                // A null sound with null attributes makes the channel silent.
                notificationChannel.setSound(null, null)

                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }
        return true
    } catch (e: Throwable) {
        Logger2.error("TranscribeService", "createNotificationChannel 失败", e)
        return false
    }
}

/**
 * Picks the recording text when isRecording is true and the paused text otherwise.
 */
fun Context.getStatusText(isRecording: Boolean): String {
    return getString(if (isRecording) StringResources.recording_now else StringResources.transcribing_paused)
}

/**
 * Same id-only check as findActiveNotification, but returns only whether a match exists.
 */
fun isNotificationActive(context: Context, notificationId: Int): Boolean {
    val activeNotifications = notificationManager?.activeNotifications ?: emptyArray()

    return activeNotifications.any { notification ->
        notification.id == notificationId
    }
}

fun Context.updateNotification(
    channelId: String,
    notificationId: Int,
    title: String,
    activityClazz: Class<*>
) {
    try {
        // If the cast fails the manager is null, isActive becomes false, and nothing is posted.
        val notificationManager: NotificationManager? = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val isActive = (notificationManager?.activeNotifications ?: emptyArray()).any {
            it.id == notificationId
        }
        Logger2.debug("TranscribeService", "updateNotification isNotificationActive:$isActive")
        // When the notification is not showing, nothing is posted, so this call never brings back
        // a notification that was removed.
        if(isActive) {
            val notifyIntent = Intent(this, activityClazz).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            val pendingIntent = PendingIntent.getActivity(
                this,
                notificationId,
                notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notification = NotificationCompat.Builder(this, channelId)
                .setContentText(title)
                .setSmallIcon(DrawableResources.ic_notification_icon)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .setOngoing(false)
                .setContentIntent(pendingIntent).build()
            // Posting with the same id replaces the shown notification in place.
            notificationManager?.notify(notificationId, notification)
        }
    } catch (e: Exception){
        // Any exception is logged and swallowed, so callers get no sign that the update failed.
        Logger2.logException("TranscribeService", "updateNotification", e)
    }

}

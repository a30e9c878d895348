/*
 * Registers notification channels and builds and posts the app's notifications through
 * NotificationManagerCompat. Creating an instance registers the high-importance channel that
 * showContentNotification uses. That method runs on a background coroutine, checks the stored
 * notification state and an A/B flag, optionally downloads a large icon, and posts id 10.
 * showNotification and getNotification produce the persistent tool notification (id 10000). Its
 * custom view links into several pages, and its delete intent starts NotificationCancelService.
 * Every post goes through notify, which does nothing for fold contexts. The posting paths check
 * POST_NOTIFICATIONS first, except showNotification below Android 13.
 */
package com.cylerex.translate.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.widget.RemoteViews
import com.cylerex.translate.notification.NotificationCancelService.Companion.ACTION_CANCEL_NOTIFICATION_MAIN
import com.lormetia.translate.platformview.linkCameraPageFromNotifyIntent
import com.lormetia.translate.platformview.linkF2fPageFromNotifyIntent
import com.lormetia.translate.platformview.linkFloatingPageIntent
import com.lormetia.translate.platformview.linkInputPageFromNotifyIntent
import com.lormetia.translate.platformview.linkVoicePageFromNotifyIntent
import com.lormetia.translate.ui.grammar.HumanListActivity
import com.lormetia.translate.ui.tool.isFoldContext
import com.lormetia.translate.ui.tool.readAppNotificationState
import com.lormetia.translatf.R
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import unnamed.AbTestHelper
import unnamed.FeatureFlags
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * On Android O and later, construction registers CHANNEL_ID_OTHER; CHANNEL_ID and CHANNEL_ID_tran
 * are created later by the methods that use them.
 */
class NotificationManager(val context: Context) {

    companion object {
        private const val CHANNEL_ID = "CHANNEL_ID"
        private const val CHANNEL_ID_OTHER = "CHANNEL_ID_OTHER"
        private const val CHANNEL_ID_tran = "CHANNEL_ID_tran"
        /**
         * Key given to AbTestHelper.isEnabled to gate content notifications from pushes.
         */
        private const val appLocalNotifyEnable = "app_local_notify_enable"
    }

    /**
     * Lazy, so the compat wrapper is created on first use; on Android O and later that first use
     * is the init block below.
     */
    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(context)
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val name: CharSequence = ContextCompat.getString(context, R.string.other)
            val channel = NotificationChannel(CHANNEL_ID_OTHER, name, android.app.NotificationManager.IMPORTANCE_HIGH)
            channel.enableVibration(true)
            channel.enableLights(false)
            channel.setSound(
                defaultSoundUri,
                Notification.AUDIO_ATTRIBUTES_DEFAULT
            )
            channel.vibrationPattern = longArrayOf(50, 0, 50, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                channel.setAllowBubbles(true)
            }
            //调用此方法判断该通知渠道是否会顯示为桌面通知的提示圓點
            channel.setShowBadge(true)
            // Creating a channel whose id already exists does not duplicate it, so building a new
            // instance for every push is harmless.
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showContentNotification(
        title: String,
        content: String,
        intent: Intent,
        imageUrl: String? = null,
    ) {
        // GlobalScope ties the work to no lifecycle, so the download and post continue after the
        // caller returns. launch without a dispatcher runs on Dispatchers.Default, which keeps the
        // blocking URL read off the main thread.
        GlobalScope.launch {
            val appNotificationState = context.readAppNotificationState()
            // Both the stored app notification state and the A/B flag must be true; otherwise the
            // coroutine ends without downloading or posting anything.
            if (appNotificationState && AbTestHelper.isEnabled(
                    context,
                    appLocalNotifyEnable
                )
            ) {
                // Any failure to open or read the URL falls back to no large icon; a null bitmap
                // from decodeStream has the same effect.
                val bitmap = if (imageUrl != null) {
                    try {
                        URL(imageUrl).openStream().use { imageStream ->
                            BitmapFactory.decodeStream(imageStream)
                        }
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                // Tapping fires the caller's deep-link intent as an immutable activity
                // PendingIntent, and setAutoCancel then removes the notification.
                val pendingIntent =
                    PendingIntent.getActivity(context, 0, intent, getPendingIntentFlags())
                val defaultSoundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                // This channel id matches the one registered in init; on Android O and later a
                // notification on an unregistered channel is not shown.
                val builder = NotificationCompat.Builder(context, CHANNEL_ID_OTHER)
                    .setSmallIcon(R.drawable.ic_notify_icon)
                    .setAutoCancel(true)
                    .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_DEFAULT)
                    .setVibrate(longArrayOf(50, 0, 50, 0))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setOngoing(false)
                    .setSound(defaultSoundUri)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)

                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                }

                val notification = builder.build()

                // The permission is checked only after the notification and any download are done,
                // so a denied permission simply discards the built notification.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return@launch
                }

                // Because id 10 is fixed, a newer content notification replaces the previous one
                // instead of stacking.
                notify(10, notification)
            }
        }
    }

    /**
     * Posts an ongoing, silent, minimum-priority notification with id 2 that opens
     * HumanListActivity. It registers CHANNEL_ID itself because init creates only
     * CHANNEL_ID_OTHER.
     */
    fun showDefaultNotification() {
        val intent = Intent(context, HumanListActivity::class.java)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setAutoCancel(false)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_DEFERRED)
            .setVibrate(longArrayOf(0))
            .setContentTitle(context.resources.getString(R.string.text_selection_title))
            .setContentText(context.resources.getString(R.string.order_complete))
            .setOngoing(true)
            .setVisibility(Notification.VISIBILITY_PRIVATE)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setBadgeIconType(Notification.BADGE_ICON_NONE)
            .setContentIntent(PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()

        // The channel is registered after the notification object is built but before notify,
        // which is the point where the channel must exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = ContextCompat.getString(context, R.string.other)
            val channel = NotificationChannel(CHANNEL_ID, name, android.app.NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableVibration(false)
            channel.enableLights(false)
            channel.setSound(null, null)
            channel.vibrationPattern = longArrayOf(0)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        notify(2, notification)
    }

    /**
     * Returns the persistent tool notification without posting it. On Android O and later it also
     * creates that notification's channel as a side effect.
     */
    fun getNotification(isShowTip: Boolean): Notification {
        return buildNotification(isShowTip)
    }

    private fun buildNotification(isShowTip: Boolean): Notification {
        val cancelNotification =
            Intent(context, NotificationCancelService::class.java)
        // NotificationCancelService acts only on intents carrying this action, so setting it is
        // what makes a swipe-away reach the cancel branch.
        cancelNotification.setAction(ACTION_CANCEL_NOTIFICATION_MAIN)
        val cancelPendingIntent =
            PendingIntent.getService(context, 0, cancelNotification, getPendingIntentFlags())


        val tranOn = FeatureFlags.isTranOn()
        // When isTranOn() is true, the notification uses CHANNEL_ID_tran and is dismissible
        // (auto-cancel, not ongoing). Otherwise it uses CHANNEL_ID and stays ongoing.
        val channelId = if (tranOn) {
            CHANNEL_ID_tran
        } else {
            CHANNEL_ID
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setAutoCancel(tranOn)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_DEFERRED)
            .setVibrate(longArrayOf(0))
            .setContentTitle(context.resources.getString(R.string.text_selection_title))
            .setContentText(context.resources.getString(R.string.notification_message))
            .setOngoing(!tranOn)
            .setCustomContentView(createRemoteViews(isShowTip))
            .setVisibility(Notification.VISIBILITY_PRIVATE)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setBadgeIconType(Notification.BADGE_ICON_NONE)
            .setDeleteIntent(cancelPendingIntent)
            .build()

        // Both channel ids get identical silent, badge-less settings; the channel is created under
        // the same id the builder used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = ContextCompat.getString(context, R.string.other)
            val channel = NotificationChannel(channelId, name, android.app.NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableVibration(false)
            channel.enableLights(false)
            channel.setSound(null, null)
            channel.vibrationPattern = longArrayOf(0)
            channel.setShowBadge(false)

            notificationManager.createNotificationChannel(channel)
        }
        return notification
    }

    /**
     * Creates CHANNEL_ID only when it is absent, so user changes to an existing channel are left
     * alone. CHANNEL_ID_tran is created inside buildNotification instead.
     */
    private fun ensureChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = notificationManager.getNotificationChannel(CHANNEL_ID)
            if (channel == null) {
                val name: CharSequence = ContextCompat.getString(context, R.string.other)
                val c = NotificationChannel(CHANNEL_ID, name, android.app.NotificationManager.IMPORTANCE_DEFAULT)
                c.enableVibration(false)
                c.enableLights(false)
                c.setSound(null, null)
                c.vibrationPattern = longArrayOf(0)
                c.setShowBadge(false)
                notificationManager.createNotificationChannel(c)
            }
        }
    }

    /**
     * Builds the collapsed custom layout. Each tappable view gets its own activity PendingIntent
     * with a distinct request code (100, 300, 400, 600), so the system keeps them separate rather
     * than matching one to another.
     */
    private fun createRemoteViews(isShowTip: Boolean): RemoteViews {
        var smallRemoteViews =
            RemoteViews(context.packageName, R.layout.notification_remote_view_small)

        // The floating-page intent receives the opposite of isShowTip, while the switch icon set
        // below displays isShowTip itself.
        val updateTextIntent = context.linkFloatingPageIntent(!isShowTip)
        val updateTextPendingIntent =
            PendingIntent.getActivity(context, 100, updateTextIntent, getPendingIntentFlags())

        val updateImageIntent = context.linkVoicePageFromNotifyIntent()
        PendingIntent.getActivity(context, 200, updateImageIntent, getPendingIntentFlags())

        val cameraIntent = context.linkCameraPageFromNotifyIntent()
        val cameraPendingIntent =
            PendingIntent.getActivity(context, 300, cameraIntent, getPendingIntentFlags())

        val inputIntent = context.linkInputPageFromNotifyIntent()
        val inputPendingIntent =
            PendingIntent.getActivity(context, 400, inputIntent, getPendingIntentFlags())
        val f2fIntent = context.linkF2fPageFromNotifyIntent()
        val f2fPendingIntent =
            PendingIntent.getActivity(context, 600, f2fIntent, getPendingIntentFlags())
        // 设置文本的点击响应
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_sw, updateTextPendingIntent)
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_notification_voice, f2fPendingIntent)
        smallRemoteViews.setOnClickPendingIntent(R.id.tv_input_text, inputPendingIntent)
        // 设置图片的点击响应
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_notification_camera, cameraPendingIntent)

        // true shows ic_notification_open and false shows ic_notification_close on the iv_sw
        // switch.
        smallRemoteViews.setImageViewResource(
            R.id.iv_sw,
            if (isShowTip) R.drawable.ic_notification_open else R.drawable.ic_notification_close
        )

        return smallRemoteViews
    }

    /**
     * Android 12 and later require every PendingIntent to declare mutability; all of these are
     * immutable.
     */
    private fun getPendingIntentFlags() =
        PendingIntent.FLAG_IMMUTABLE


    /**
     * Removes only the persistent tool notification (id 10000); content (10) and default (2)
     * notifications remain.
     */
    fun cancelAll() {
        notificationManager.cancel(10000)
    }

    /**
     * Central posting point: nothing is shown while isFoldContext() is true, and reusing an id
     * replaces the earlier notification with that id.
     */
    private fun notify(notificationId: Int, notification: Notification) {
        if (!context.isFoldContext()) {
            notificationManager.notify(notificationId, notification)
        }
    }

    /**
     * Any exception other than cancellation is only printed, so a failure to post never reaches
     * the calling coroutine.
     */
    suspend fun showNotification(isShowTip: Boolean) {
        try {
            // The stored state is read on Dispatchers.IO, so the lookup does not run on the
            // caller's dispatcher.
            val appNotificationState = withContext(Dispatchers.IO) {
                context.readAppNotificationState()
            }
            if (appNotificationState) {
                // From Android 13, posting requires both the app-level notification switch and the
                // POST_NOTIFICATIONS runtime permission. Below 13, the channel is ensured and the
                // notification is posted with no further check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (notificationManager.areNotificationsEnabled()) {
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            return
                        }
                        ensureChannel()
                        notify(10000, getNotification(isShowTip))
                    }
                } else {
                    ensureChannel()
                    notify(10000, getNotification(isShowTip))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

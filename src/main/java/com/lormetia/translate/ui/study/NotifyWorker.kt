/*
 * A WorkManager worker that posts a study reminder. It shows a notification only between 08:00 and
 * 21:59 local time; at any other hour it returns retry, so WorkManager runs it again later. The
 * title and content come from the input data and default to empty text. Tapping the notification
 * opens the hitranslate learn deep link, limited to this app's package and flagged with
 * FROM_NOTIFICATION.
 */
package com.lormetia.translate.ui.study

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cylerex.translate.notification.NotificationManager
import java.util.Calendar

/**
 * Kept through shrinking because WorkManager creates workers by class name.
 */
@Keep
class NotifyWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    private val notificationManager = NotificationManager(context)

    override fun doWork(): Result {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        // For example, hour 8 shows the notification, while hour 22 or hour 7 returns retry.
        if (hour < 22 && hour >= 8) {
            val title = inputData.getString(NOTIFICATION_TITLE) ?: ""
            val content = inputData.getString(NOTIFICAtiON_CONTENT) ?: ""
            val deepLink = Uri.Builder()
                .scheme("hitranslate")
                .authority("com.lormetia.translate")
                .path("learn")
                .build()
            val intent = Intent()
                .setData(deepLink)
                .putExtra(FROM_NOTIFICATION, true)
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(applicationContext.packageName)
            notificationManager.showContentNotification(title, content, intent)
            return Result.success()
        }
        return Result.retry()
    }

    companion object {
        const val TAG = "NotifyWorker"
        const val NOTIFICATION_TITLE = "notification_title"
        const val NOTIFICAtiON_CONTENT = "notification_content"
        const val NOTIFY_PERMISSION_START = "notify_permission_start"
        const val NOTIFY_PERMISSION_END = "notify_permission_end"
        const val FROM_NOTIFICATION = "from_notification"
    }
}

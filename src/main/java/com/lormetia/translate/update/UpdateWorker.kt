/*
 * Checks for an app update through Play Core, but only between 08:00 and 21:59 local time; at
 * other hours doWork returns retry. When the check reports an available update, the info is kept
 * in the companion field and a view intent for the app's own update URI goes to
 * showContentNotification. doWork returns success right away, and the check finishes later in the
 * listener.
 */
package com.lormetia.translate.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cylerex.translate.notification.NotificationManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import java.util.Calendar
import unnamed.Logger

@Keep
class UpdateWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val notificationManager = NotificationManager(context)

    companion object {
        // Stays null until a check reports an available update, then holds the latest such info.
        private var sAppUpdateInfo: AppUpdateInfo? = null
        fun getSAppUpdateInfo() : AppUpdateInfo? {return sAppUpdateInfo}
    }

    override fun doWork(): Result {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Example: hour 8 or 21 runs the check, while hour 7 or 22 goes to retry.
        if (hour < 22 && hour >= 8) {
            // Missing input keys give empty strings.
            val title = inputData.getString("notification_title") ?: ""
            val content = inputData.getString("notification_content") ?: ""
            val manager = AppUpdateManagerFactory.create(applicationContext)
            val appUpdateInfoTask = manager.appUpdateInfo
            Logger.d("cjslog", "start check latest version")

            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                Logger.d(
                    "cjslog", "start check latest version finish:" + appUpdateInfo
                        .updateAvailability()
                )
                // 2: an update is available
                if (appUpdateInfo.updateAvailability() == 2) {
                    Logger.d("cjslog", "start push notification")
                    // Set before the notification is sent, so getSAppUpdateInfo returns it from
                    // then on.
                    sAppUpdateInfo = appUpdateInfo
                    val uri = Uri.Builder()
                        .scheme("hitranslate")
                        .authority("com.lormetia.translate")
                        .path("update")
                        .build()

                    val intent = Intent().setData(uri)
                        .setAction(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setPackage(applicationContext.packageName)
                    notificationManager.showContentNotification(title, content, intent)
                }
            }
            return Result.success()
        } else {
            // WorkManager runs the worker again later according to its backoff policy.
            return Result.retry()
        }
    }

}

/*
 * Schedules a repeating notification job. It picks one of three title/content string pairs at
 * random and stores both in the work input. It then enqueues a periodic NotifyWorker request as
 * unique work, so the texts are fixed when the job is scheduled, not on each run.
 */
package com.lormetia.translate.ui.main.fragment

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.lormetia.translate.ui.study.NotifyWorker
import com.lormetia.translatf.R
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import unnamed.WorkManagerProvider

fun scheduleNotification(context: Context, interval: Long) {
    val titleList = intArrayOf(
        R.string.notification_title_01,
        R.string.notification_title_02,
        R.string.notification_title_03
    )
    val contentList = intArrayOf(
        R.string.notification_content_01,
        R.string.notification_content_02,
        R.string.notification_content_03
    )
    // One index serves both arrays, so a title always goes with its own content; the bound 3 has
    // to match the array sizes.
    val index = Random.nextInt(3)
    val title = context.getString(titleList[index])
    val content = context.getString(contentList[index])
    val workRequest = PeriodicWorkRequestBuilder<NotifyWorker>(interval, TimeUnit.HOURS)
        .setInputData(
            Data.Builder()
                .putString("notification_title", title)
                .putString("notification_content", content)
                .build()
        )
        .setBackoffCriteria(
            BackoffPolicy.LINEAR,
            30,
            TimeUnit.MINUTES
        )
        .build();
    val mWorkManager: WorkManager? = WorkManagerProvider.getWorkManager(context)
    // KEEP leaves any queued work named "NotifyWorker" as it is, so a later call changes neither
    // the interval nor the texts. If no WorkManager is returned, nothing is scheduled.
    mWorkManager?.enqueueUniquePeriodicWork(
        "NotifyWorker", ExistingPeriodicWorkPolicy.KEEP, workRequest
    )
}

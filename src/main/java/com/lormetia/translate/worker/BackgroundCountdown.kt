/*
 * WorkManager task that clears the "splash_in_background_frequency" preference through HiSPUtil
 * and then always reports success.
 */
package com.lormetia.translate.worker

import android.content.Context
import androidx.annotation.Keep
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lormetia.lib.base.utils.HiSPUtil

@Keep
class BackgroundCountdown(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): ListenableWorker.Result {
        // False is written unconditionally, so every run resets the flag whatever it held before.
        HiSPUtil.putBoolean("splash_in_background_frequency", false)
        return ListenableWorker.Result.success()
    }
}

/*
 * Background job that records a saved boolean flag marking the rate-prompt time as reached, then
 * always reports success to the work manager.
 */
package com.cylerex.rate.worker

import android.content.Context
import androidx.annotation.Keep
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lormetia.lib.base.utils.HiSPUtil

@Keep
class TimeReachWork(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): ListenableWorker.Result {
        HiSPUtil.putBoolean("key_rate_cancel_time_reach", true)
        return ListenableWorker.Result.success()
    }
}

/*
 * Adds cancel handling and strategy retention to the bottom sheet. onCreate copies a strategy set
 * through setStrategy into the activity-scoped RateState, and reads it back from there after
 * recreation. Cancelling writes two preference flags and schedules TimeReachWork as unique
 * periodic work.
 */
package com.cylerex.rate

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import com.cylerex.rate.strategy.ReviewStrategy
import com.cylerex.rate.worker.TimeReachWork
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.WorkManagerProvider
import java.util.concurrent.TimeUnit

abstract class CancelableFragment : BaseDialogFragment() {

    var mStrategy: ReviewStrategy? = null

    private var viewModel: RateState? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setCancelAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[RateState::class.java]
        // A null state means first creation, so setStrategy must run before the fragment is
        // created or null is stored.
        if (savedInstanceState == null) {
            viewModel?.setStrategy(mStrategy)
        } else {
            mStrategy = viewModel?.getStrategy()
        }
    }

    fun setCancelAction() {
        HiSPUtil.putBoolean("key_rate_cancel", true)
        HiSPUtil.putBoolean("key_rate_cancel_time_reach", false)
        // Both the period and the initial delay are 7 days, so the first run comes no sooner than
        // a week after cancelling.
        val timeReachReq =
            PeriodicWorkRequestBuilder<TimeReachWork>(7L, TimeUnit.DAYS)
                .setInitialDelay(7L, TimeUnit.DAYS)
                .build()
        // Without a context this returns after the flags are written but before scheduling. KEEP
        // leaves existing work of that name in place, so repeat cancels do not restart the timer.
        WorkManagerProvider.getWorkManager(context ?: return)?.enqueueUniquePeriodicWork(
            TimeReachWork::class.java.simpleName,
            ExistingPeriodicWorkPolicy.KEEP, timeReachReq
        )
    }

    fun setStrategy(strategy: ReviewStrategy) {
        mStrategy = strategy
    }


}

/*
 * Fetches the score ranking for a language pair on an IO coroutine in viewModelScope and publishes
 * the outcome through LiveData with postValue. A loading flag of true is posted before the query
 * and false after it, followed by the result's data. A null language pair skips the query and the
 * loading flag and posts only a null result.
 */
package com.lormetia.translate.ui.study.incentive.ui

import android.os.SystemClock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lormetia.lib.base.activity.runSafely
import com.lormetia.translate.ui.study.incentive.LearnIncentive

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.Event
import unnamed.ScoreRankDataBean

internal class ScoreRankViewModel : ViewModel() {
    private val loadingStatusData = MutableLiveData<Event<Boolean>>()
    val loadingStatus: LiveData<Event<Boolean>> = loadingStatusData

    private val rankResultData = MutableLiveData<ScoreRankDataBean?>()
    val rankResult: LiveData<ScoreRankDataBean?> = rankResultData

    fun requestRank(languagePair: String?, isRetry: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            requestRankImpl(languagePair, isRetry)
        }
    }

    private suspend fun requestRankImpl(languagePair: String?, isRetry: Boolean) {
        // The null result makes the observing fragment show its error view.
        languagePair ?: run {
            rankResultData.postValue(null)
            return
        }
        val start = SystemClock.elapsedRealtime()
        loadingStatusData.postValue(Event(true))
        val result = LearnIncentive.queryRank(languagePair)
        val cost = SystemClock.elapsedRealtime() - start

        // On retry, keep the loading state shown for at least 7999 ms
        if (isRetry && cost < 7999L) {
            // This sleep blocks the IO thread. For example, a retry whose query took 2000 ms
            // sleeps 5999 ms more before loading ends.
            runSafely {
                Thread.sleep(7999 - cost)
            }
        }

        loadingStatusData.postValue(Event(false))
        // A null query result or null data posts null, which the fragment treats as a load error.
        rankResultData.postValue(result?.data)
    }
}

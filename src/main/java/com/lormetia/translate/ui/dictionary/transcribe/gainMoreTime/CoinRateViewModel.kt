/*
 * Loads the feature rate list, either from a copy cached in shared preferences or from the server,
 * and publishes it through a read-only LiveData. A copy younger than one day is parsed from JSON.
 * Otherwise, or when the stored string is empty, the server is asked, and a successful, non-empty
 * answer is posted and saved with its timestamp. Any failure or unusable answer posts an empty
 * list, which the activity treats as a signal to keep its defaults.
 */
package com.lormetia.translate.ui.dictionary.transcribe.gainMoreTime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.FeatureRate
import com.lormetia.translate.ui.dictionary.info.ResponseRate
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class CoinRateViewModel : ViewModel() {

    private val tag = "CoinRateViewModel"

    /**
     * 对外只读
     */
    private val mutableRates = MutableLiveData<MutableList<FeatureRate>>()
    val rates: LiveData<MutableList<FeatureRate>> = mutableRates

    /**
     * The cache lifetime is 1 day, which is 86,400,000 ms.
     */
    private val cacheDays = 1L

    fun loadSubscriptionRates() {
        viewModelScope.launch {

            try {
                // This defaults to 0, so when no time has been stored the age check always passes
                // and the server is asked.
                val lastStoreRateTime =
                    HiSPUtil.getLongSuspend("LAST_STORE_RATE_TIME", 0L)
                val currentTime = System.currentTimeMillis();
                val rateCache =
                    HiSPUtil.getStringSuspend("key_feature_rate", "")

                // Refresh from the server when the cache is expired or stored empty
                if (currentTime - lastStoreRateTime > TimeUnit.DAYS.toMillis(cacheDays) || rateCache?.isEmpty() == true) {

                    // For example, data saved at T and read at T + 90,000,000 ms is older than
                    // 86,400,000 ms, so the server is queried.
                    val apiService = DictRequestHelper.getApiService()
                    val response = apiService.getRateInfo()
                    // Only code 1000 with a non-empty list counts as success.
                    if (response.code == 1000
                        && !response.result?.list.isNullOrEmpty()
                    ) {
                        val rates = response.result?.list?.toMutableList()
                        mutableRates.postValue(rates)

                        //缓存最新的数据
                        if (!response.result?.list.isNullOrEmpty()) {
                            HiSPUtil.putStringSuspend(
                                "key_feature_rate",
                                Gson().toJson(response.result)
                            )
                            HiSPUtil.putLongSuspend(
                                "LAST_STORE_RATE_TIME",
                                currentTime
                            )
                        }
                    } else {
                        mutableRates.postValue(ArrayList())
                    }
                } else {

                    val responseRate: ResponseRate =
                        Gson().fromJson(rateCache, ResponseRate::class.java)
                    // The cached branch does not update the timestamp, so the server is asked
                    // again once a day has passed since the last successful fetch.
                    mutableRates.postValue(responseRate.list?.toMutableList())
                }
            } catch (e: Exception) {
                // Network, parse or storage errors all end with an empty list rather than leaving
                // rates unset.
                mutableRates.postValue(ArrayList())
                e.printStackTrace()
            }
        }
    }
}

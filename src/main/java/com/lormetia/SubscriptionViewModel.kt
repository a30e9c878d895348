/*
 * Fetches the subscription configuration on the IO dispatcher and publishes it through
 * configLiveData, where null signals failure. getSubscriptionConfig launches the request in
 * viewModelScope, and the companion's failure chain (handleFailure, then onFailedSuspend, then
 * onFailed) posts null and logs the error.
 */
package com.lormetia

import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.tool.logError
import unnamed.ApiClient
import unnamed.Dispatchers
import androidx.lifecycle.MutableLiveData
import unnamed.UpdateConfig
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class SubscriptionViewModel : ViewModel() {
    companion object {
        private suspend fun handleFailure(model: SubscriptionViewModel, e: Throwable) {
            onFailedSuspend(model, e)
        }

        /**
         * Reached from the onFailed handler given to launchSafe, so a failed request and a
         * non-successful response both leave observers with null.
         */
        private fun onFailed(model: SubscriptionViewModel, e: Throwable) {
            model.configLiveData.postValue(null)
            logError("getSubscriptionConfig onFailed:$e", "tmk_SubscriptionViewModel")
        }

        private suspend fun onFailedSuspend(model: SubscriptionViewModel, e: Throwable) {
            onFailed(model, e)
        }
    }
    /**
     * postValue is used because updates come from the IO coroutine, not the main thread.
     */
    val configLiveData = MutableLiveData<UpdateConfig>()
    fun getSubscriptionConfig(){
        viewModelScope.launchSafe(
            Dispatchers.IO,
            onFailed = { e -> handleFailure(this, e) }
        ) {
            val response = ApiClient.apiService.getSubscriptionConfig()
            if (response.isSuccessful) {
                configLiveData.postValue(response.result)
                logDebug("response.result:${response.result}", "tmk_SubscriptionViewModel")
            }else{
                configLiveData.postValue(null)
            }
        }
    }

}

/*
 * Sends a like or dislike on a translation from an IO coroutine and reports the outcome through
 * two LiveData streams. The request carries both languages, the mark and both texts, plus the
 * account's uid, token and extra, and only response code 1000 counts as accepted. An accepted like
 * also emits a completion Event after a short pause, so observers see the result before the
 * finish.
 */
package com.lormetia.translate.ui.dictionary

import androidx.lifecycle.LiveData
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.tool.logDebug
import kotlinx.coroutines.delay
import unnamed.AccountService
import unnamed.Dispatchers
import unnamed.Event
import androidx.lifecycle.MutableLiveData
import unnamed.ServiceLocator
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import unnamed.updateValue
import androidx.lifecycle.viewModelScope

class FeedBackViewModel : ViewModel() {
    /**
     * The account service is looked up on first use and may be null, in which case the call still
     * goes out.
     */
    private val userManagerLazy = lazy { ServiceLocator.getService(AccountService::class.java) }
    private val userManager: AccountService? by userManagerLazy
    private val feedbackResultSource = MutableLiveData<String>()
    val feedbackResult: LiveData<String> = feedbackResultSource
    private val submitFinishedSource = MutableLiveData<Event<Boolean>>()
    val submitFinished: LiveData<Event<Boolean>> = submitFinishedSource

    companion object

    // Posts "1" when a like was accepted, "0" when a dislike was accepted and "-1" on failure.
    fun feedbackTranslate(
        from: String,
        to: String,
        isLike: Boolean,
        originText: String,
        translatedText: String
    ) {
        // This runs off the main thread, so results are delivered with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val mark = if (isLike) "like" else "dislike"
                val map = HashMap<String, String>()
                map["from"] = from
                map["to"] = to
                map["mark"] = mark
                map["origin_text"] = originText
                map["translated_text"] = translatedText
                val resp = DictRequestHelper.createApiService()
                    .feedbackTranslate(
                        map,
                        userManager?.getUserInfo()?.uid.toString(),
                        userManager?.getUserInfo()?.token,
                        userManager?.getExtra()
                    )
                if (resp.code == 1000) {
                    if (isLike) {
                        feedbackResultSource.postValue("1")
                        // The 300 ms pause lets the "1" result be posted before the completion
                        // event follows.
                        delay(300)
                        submitFinishedSource.updateValue(Event(true))
                    } else {
                        feedbackResultSource.postValue("0")
                    }
                } else {
                    feedbackResultSource.postValue("-1")
                }
            } catch (e: Exception) {
                feedbackResultSource.postValue("-1")
                ("e===" + e.message).logDebug()
            }
        }
    }
}

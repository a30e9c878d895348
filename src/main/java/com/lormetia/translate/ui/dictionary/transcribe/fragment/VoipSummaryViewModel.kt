/*
 * Fetches a summary for a call task and publishes it as a Success or Failed state through
 * LiveData. summarize first looks up a stored record by task id through TranscribeManager and
 * reuses its summary. It calls the dictionary API when no record exists, the stored text is empty,
 * or a re-summary is requested. Work runs in an IO coroutine and results are posted back. A flag
 * drops calls made while one is still running.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import unnamed.AccountService
import unnamed.ServiceLocator
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDateTime
import com.lormetia.translate.ui.dictionary.favorites.room.VoipSummaryHistory
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.VoipSummaryReq
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.utils.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoipSummaryViewModel : ViewModel() {
    private val tag = "VoipSummaryViewModel"
    /**
     * Resolved from ServiceLocator on first use; if it yields null, a newly built record gets a
     * null uid.
     */
    private val userManager by lazy { getUserMgr() }

    private val mutableResult: MutableLiveData<SummaryState> = MutableLiveData()
    val result: LiveData<SummaryState> = mutableResult

    private var sourceText: String = ""

    var summary: String? = null
    var summaryLanguage: String = "en"

    /**
     * Set before the coroutine starts and cleared in finally, so an overlapping call returns
     * without posting anything.
     */
    private var summarizing = false

    fun summarize(taskId: String, summaryLanCode: String, date: Long, reSummary: Boolean = false) {
        if (summarizing) return
        Logger2.i(tag, "voip summary, taskId: $taskId, reSummary: $reSummary")
        summarizing = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var voipSummary =
                    TranscribeManager.getTranscribeVoice()?.getByTaskId(taskId)?.firstOrNull()
                // The API is called when any of three holds: reSummary is true, no record exists,
                // or the stored summary is null or empty; otherwise the stored text is posted
                // as-is.
                if (reSummary || voipSummary == null || voipSummary.summary.isNullOrEmpty()) {
                    val startTime = formatDateTime(date)
                    // 没有，就通过接口获取
                    val response = DictRequestHelper.apiService.voipSummary(
                        VoipSummaryReq(
                            taskId, summaryLanCode, startTime
                        )
                    )
                    // Only code 1000 counts as a reply; any other code posts Failed.
                    if (response.code == 1000) {
                        val summaryResult = response.result
                        if (!TextUtils.isEmpty(summaryResult?.text)) {
                            // A record found by the lookup is kept unchanged; a new one is built
                            // only when the lookup returned nothing.
                            voipSummary = voipSummary ?: VoipSummaryHistory(
                                taskId = taskId,
                                languageCode = summaryLanCode,
                                summary = summaryResult?.text ?: "",
                                uid = userManager?.getUserInfo()?.uid
                            )
                            // On a re-summary nothing is written to the store; the new text is
                            // only kept in summary and posted.
                            if (!reSummary) {
                                //插入数据库
                                val result =
                                    TranscribeManager.getTranscribeVoice()?.insert(voipSummary)
                                Logger2.d(tag, "insert voipSummary to Db, result: $result")
                            }
                            summary = summaryResult?.text ?: ""
                            mutableResult.postValue(SummaryState.Success(summary, taskId))
                        } else {
                            mutableResult.postValue(SummaryState.Failed)
                        }
                    } else {
                        mutableResult.postValue(SummaryState.Failed)
                    }
                } else {
                    Logger2.d(tag, "found summary in Db")
                    summary = voipSummary.summary
                    mutableResult.postValue(SummaryState.Success(voipSummary.summary, taskId))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including one from the request, posts Failed.
                mutableResult.postValue(SummaryState.Failed)
            } finally {
                // Runs on every path, so the next summarize call is accepted.
                summarizing = false
            }
        }
    }

    private fun getUserMgr(): AccountService? {
        return ServiceLocator.get(AccountService::class.java)
    }

    sealed class SummaryState {
        class Success(val summary: String?, val taskId: String?) : SummaryState()
        data object Failed : SummaryState()
    }
}

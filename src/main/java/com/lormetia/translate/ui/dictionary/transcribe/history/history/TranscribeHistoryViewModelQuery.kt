/*
 * Loads the history rows for one parent id and publishes them through the view model's LiveData.
 * Cached rows are kept unless they belong to the signed-in user, pass isAfter517Version, predate
 * the login time and contain no asr_mode 1 row; in that case they are replaced by rows from
 * fetchFromNet. The rows are then filtered and enriched, and posted on the main thread.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.text.TextUtils
import com.lormetia.translate.ui.dictionary.trans.TransWorldPlayIndex
import com.lormetia.translate.ui.dictionary.transcribe.TransFileHelper
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.history.TranscribeHistoryViewModel.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AccountProvider
import unnamed.Logger4

internal suspend fun TranscribeHistoryViewModel.queryHistory(parentId: String) {
    try {
        val transcribe = TranscribeManager.getTranscribeResult()
        // A missing store or no rows gives an empty list, so first is null, reTranslate stays true
        // and the network path is taken.
        var historyList = transcribe?.getByParentId(parentId).orEmpty()
        val first = historyList.firstOrNull()
        val uid = AccountProvider.getAccountService()?.getUserInfo()?.uid
        var reTranslate: Boolean
        if (uid != null &&
            first != null && first.isAfter517Version() &&
            uid == first.uid &&
            first.fromServerTime < ConverseFragmentViewModel.getLoginTime()) { //缓存数据
            val isSpeakerCache = historyList.any { it.asr_mode == 1 }
            if (!isSpeakerCache) {
                // Example: first.source 1 with the amp sample file on disk gives reTranslate
                // false. Source 2, or a missing file, gives true.
                reTranslate = !(first.source == 1 && TransFileHelper.getAmpSampleFile(parentId).exists())
                historyList = ArrayList() // 清空，即使已经有缓存
            } else {
                // One asr_mode 1 row keeps the whole cached list, so no fetch runs and reTranslate
                // goes unused.
                reTranslate = true
            }
        } else {
            reTranslate = true
        }
        val resultCache =
            if (historyList.isEmpty()) { //无缓存
                _result.postValue(Result2.Loading)
                val fetchDetailFromNet = fetchFromNet(parentId, reTranslate)
                if (fetchDetailFromNet is Result2.Success) {
                    fetchDetailFromNet.data
                } else {
                    // A non-Success result is posted unchanged before returning, and finally still
                    // clears querying.
                    _result.postValue(fetchDetailFromNet)
                    return
                }
            } else {
                historyList
            }
        // apply mutates the row objects themselves, so map returns the same instances with the
        // derived fields filled in.
        val result = resultCache.filterNot { TextUtils.isEmpty(it.targetText)  }
            .map {
                it.apply {
                    if (this.uid != null) {
                        selectedId = this.uid
                    }
                    // A parse failure skips the remaining conversions for that row, but the row
                    // stays in the result.
                    try {
                        if (!TextUtils.isEmpty(this.sourceWorldPlayIndexList)) {
                            tmpSourceWorldPlayIndexList = gson.fromJson(
                                    this.sourceWorldPlayIndexList,
                                    Array<TransWorldPlayIndex>::class.java
                                ).toList()
                        }
                        if (!TextUtils.isEmpty(this.targetWorldPlayIndexList)) {
                            tmpTargetWorldPlayIndexList = gson.fromJson(
                                    this.targetWorldPlayIndexList,
                                    Array<TransWorldPlayIndex>::class.java
                                ).toList()
                        }

                        sourceTextHighlightList = countHighlightPairsOf(sourceTextHighlightList)
                        targetTextHighlightList = countHighlightPairsOf(targetTextHighlightList)
                    } catch (e: Exception) {
                        Logger4.warn(tag, "WorldPlayIndexList转化异常", e)
                    }
                }
            }
        buildLanguagePair(result, Int.MAX_VALUE)
        // Setting value needs the main thread, and the list is copied into a new ArrayList.
        withContext(Dispatchers.Main) {
            _result.value = Result2.Success(Any())
            _translateList.value = ArrayList(result)
        }
    } catch (e: Exception) {
        // Exceptions from the store, the fetch or buildLanguagePair all end up here as Error(101).
        Logger4.error(tag, "startDownload 获取数据异常", e)
        withContext(Dispatchers.Main) {
            _result.value = Result2.Error(101)
        }
    } finally {
        querying = false
    }
}

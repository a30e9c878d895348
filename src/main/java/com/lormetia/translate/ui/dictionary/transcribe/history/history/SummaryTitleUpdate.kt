/*
 * Looks up the stored summary for this history and, when one exists, sets haveSummary and may show
 * its title.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TranscribeHistoryActivity.updateSummaryTitle() {
    // Only the lookup runs on IO; the view updates below run back on the caller's context.
    val summaryModel = withContext(Dispatchers.IO) {
        transcribeHistoryViewModel.summaryModel.findSummary(transcribeHistoryViewModel.getHistoryId())
    }
    if (summaryModel != null) {
        haveSummary = true
        if (TextUtils.isEmpty(summaryModel.userTitle)) { // 没有用户自定义的标题时使用摘要的标题
            summaryModel.title?.let { binding.tvTitle.setText(it) }
        }
    }
}

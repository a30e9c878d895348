/*
 * Looks the summary up by the view model's recordId through summaryModel, so recordId must be set
 * before calling.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import com.lormetia.translate.ui.dictionary.favorites.room.SummaryHistory

/**
 * 从数据库获取摘要记录。
 *
 * @return 摘要记录，如果不存在则为null。
 */
suspend fun TranscribeHistoryActivity.fetchSummaryHistory(): SummaryHistory? {
    return transcribeHistoryViewModel.summaryModel.findSummary(transcribeHistoryViewModel.recordId)
}

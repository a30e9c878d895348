/*
 * Writes a user-edited title for the current record through summaryModel, comparing against the
 * stored userTitle rather than the caller's previous title. TextUtils.equals treats a missing
 * record (null userTitle) as different from any title. It runs on the caller's dispatcher;
 * setTitleFromInput calls it on Dispatchers.IO.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.text.TextUtils
import com.lormetia.translate.ui.dictionary.favorites.room.SummaryHistory

/**
 * 保存输入的标题文本到摘要记录，
 * 仅当提供的标题与摘要存储中的标题不一致时（避免冗余保存）。
 *
 * 执行:
 * - 从数据库检索摘要记录
 * - 如果标题有变化且转录列表已加载，更新摘要记录的标题
 *
 * @param title 要保存/匹配的标题。
 */
suspend fun TranscribeHistoryActivity.saveTitleIfChanged(title: String) {
    // 从本地数据库查询摘要记录
    val summaryHistory: SummaryHistory? =
        transcribeHistoryViewModel.summaryModel.findSummary(transcribeHistoryViewModel.recordId)
    // 值相同时跳过保存
    if (!TextUtils.equals(summaryHistory?.userTitle, title)) {
        // When translateList holds null, nothing is saved even if the title changed; only the
        // list's presence matters here.
        transcribeHistoryViewModel.translateList.value?.let {
            // languagePair.first becomes the update's id; type is fixed at 1.
            val languagePair = transcribeHistoryViewModel.languagePair
            // 更新用户编辑后的标题
            transcribeHistoryViewModel.summaryModel.updateTitle(
                id = languagePair.first,
                type = 1,
                recordId = transcribeHistoryViewModel.recordId,
                taskIds = transcribeHistoryViewModel.joinTaskIds(),
                title = title,
                sessionId = transcribeHistoryViewModel.selectedId
            )
        }
    }
}

/*
 * Opens the summary screen for the result text, along with the target language, file key and task
 * ids.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.ui.dictionary.transcribe.summary.SummaryActivity

fun TranscribeActivity.openSummary(
    resultText: String?,
    taskIds: String
) {
    resultText?.let {
// 跳转到总结页面
        val targetLanguage = transcribeViewModel?.targetLanguage ?: return@let
        val fileKey = transcribeViewModel?.getFileKey() ?: return@let
        SummaryActivity.start(
            this,
            targetLanguage,
            resultText,
            fileKey,
            taskIds
        )
    }
}

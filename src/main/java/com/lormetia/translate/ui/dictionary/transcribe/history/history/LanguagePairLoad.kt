/*
 * Starts downloading the view model's target URL for the current history id.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

internal suspend fun TranscribeHistoryActivity.loadLanguagePair() {
    transcribeHistoryViewModel.startDownload(transcribeHistoryViewModel.getTargetDownloadUrl(), transcribeHistoryViewModel.getHistoryId())
}

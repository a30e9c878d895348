/*
 * Works out whether the transcription has changed since its last summary. It hashes the original
 * content into contentMd5, which the caller reads back through the shared ref. It then stores the
 * MD5 of the saved summary for the current file key as the view model's last used content. The
 * returned Int is whatever Log.w returns after logging whether the two hashes differ.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.util.Log
import com.lormetia.translate.ui.dictionary.transcribe.summary.SummaryViewModel
import kotlin.jvm.internal.Ref
import unnamed.Md5Utils

suspend fun TranscribeActivity.checkSummaryNeeded(
    contentMd5: Ref.ObjectRef<String>,
    originContent: Ref.ObjectRef<String>
): Int {
    // Null content is hashed as an empty string, so contentMd5 is always set before the
    // comparison.
    contentMd5.element = Md5Utils.md5(originContent.element ?: "")
    transcribeViewModel?.run {
        val summaryViewModel: SummaryViewModel? = getSummaryViewModel()
        // With no summary view model, no file key, or no saved summary, the stored value is an
        // empty string.
        val lastUsedSummaryMd5: String = if (summaryViewModel != null) {
            val lastDisplayedFileKey = transcribeViewModel?.getFileKey() ?: ""
            summaryViewModel.findSummary(lastDisplayedFileKey)?.contentMD5 ?: ""
        } else {
            ""
        }
        setLastUsedTranscribeContent(lastUsedSummaryMd5)
    }
    return Log.w(
        "TranscribeActivity",
        "是否存在新内容需要summary： ${transcribeViewModel?.getLastUsedTranscribeContent() != contentMd5.element} ，" +
                " contentMd5: ${contentMd5.element} , lastUsedTranscribeContent: ${transcribeViewModel?.getLastUsedTranscribeContent()}"
    )
}

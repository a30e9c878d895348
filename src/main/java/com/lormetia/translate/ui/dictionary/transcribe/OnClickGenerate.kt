/*
 * Opens the transcribe history screen for the current session, then closes this activity. The
 * intent carries the parent id, a title and a date taken from TranscribeViewModel.latestHistory,
 * the duration, tab index 1 and the target language.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import android.content.Intent
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDateMinute
import com.lormetia.translate.ui.dictionary.transcribe.history.history.TranscribeHistoryActivity
import kotlinx.coroutines.delay

internal suspend fun TranscribeActivity.onClickGenerate() {
    this.let {
        val intent = Intent(this, TranscribeHistoryActivity::class.java)
        // Falls back to an empty string when the view model or its parent id is null, so this
        // extra is never null.
        var parentId = this.transcribeViewModel?.getParentId() ?: ""
        intent.putExtra("_key_intent_parent_id", parentId)
        val history = TranscribeViewModel.latestHistory
        // The title is null when there is no latest history; formatDateMinute only runs on a
        // present record.
        intent.putExtra("_key_intent_title", history?.let {  formatDateMinute(it.millis) })
        intent.putExtra("_key_intent_duration", transcribeViewModel?.getDuration())
        intent.putExtra("_key_intent_date", TranscribeViewModel.latestHistory?.millis)
        intent.putExtra("_key_intent_tab", 1)
        intent.putExtra("_key_intent_content_targetLan", transcribeViewModel?.targetLanguage)
        launchSafely(intent)
        // finish runs 200 ms after the launch call, not immediately after it.
        delay(200)
        finish()
    }
}

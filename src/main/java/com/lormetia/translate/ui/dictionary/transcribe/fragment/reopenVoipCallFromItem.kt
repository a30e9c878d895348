/*
 * Reopens a call from a history item. The phone number "llm" marks the demo entry: the chosen call
 * is cleared and the trial button's click is replayed. Any other entry loads its stored call by
 * task id and reopens it by number. Both paths log a redial event typed demo or formal.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import unnamed.Logger4
import unnamed.currentApplication

/**
 * Handles reopening a VoIP call from a conversation list item.
 * @param fragment The [TranscribeCallFragment] instance.
 * @param item The selected conversation item as a pair of (phoneNumber, taskId).
 */
internal suspend fun reopenVoipCallFromItem(
    fragment: TranscribeCallFragment,
    item: Pair<String, String>
) {
    val phoneNum = item.first
    val taskId = item.second
    Logger4.d(
        "TranscribeCallFragment",
        "reopen VoipCall ,taskId: $taskId, phoneNum: $phoneNum, " +
                "isTrailOperate：${phoneNum == "llm"}"
    )
    if (phoneNum == "llm") {
        fragment.mChoosedVoip = null
        val btnTrailCall = fragment.binding?.viewUnlock?.btnTrailCall
        val type = "demo"
        btnTrailCall?.performClick()
        currentApplication()?.let {
            EventTracker.logEvent(it, "CO_call_hist_redial_click", mapOf("type" to type))
        }
        // Returning here keeps the demo entry out of the stored-call lookup.
        return
    }
    val dao = TranscribeManager.getInterAd()?.getSession()
    // A missing session or record leaves mChoosedVoip null when reopenVoipCall runs.
    fragment.mChoosedVoip = dao?.findByTaskId(taskId)
    val type = "formal"
    currentApplication()?.let {
        EventTracker.logEvent(it, "CO_call_hist_redial_click", mapOf("type" to type))
    }
    Logger4.d("TranscribeCallFragment", "reopen voipItem:${fragment.mChoosedVoip}")
    fragment.reopenVoipCall(phoneNum)
}

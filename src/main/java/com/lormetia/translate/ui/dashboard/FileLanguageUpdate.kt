/*
 * Applies a chosen target language to the file history named by the activity's pending
 * languageTaskId, saves it and refreshes that file, then clears the pending state.
 */
package com.lormetia.translate.ui.dashboard

import unnamed.Logger

internal class FileLanguageUpdate(
    private val activity: IntelligenceAgentActivity,
    private val languageCode: String,
) {
    suspend operator fun invoke() {
        val history = activity.fileViewModel.getHistoryByJobNumber(activity.languageTaskId)
        // With no matching record it only logs, so languageTaskId and languageType keep their
        // values.
        if (history == null) {
            Logger.log("IntelligenceAgentPage", "languageLauncher file == null")
            return
        }
        history.to = languageCode
        activity.fileViewModel.saveHistory(history)
        activity.refreshAgentFile(activity.languageTaskId, "")
        activity.languageTaskId = ""
        activity.languageType = 0
    }
}

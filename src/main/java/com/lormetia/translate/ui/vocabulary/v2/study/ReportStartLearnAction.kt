/*
 * Sends one start-learning analytics event through EventTracker, using the study activity as
 * context and tagging it with the dictionary module type.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import com.lormetia.translate.analysis.EventTracker

internal class ReportStartLearnAction(private val activity: VocabularyDoQuestionActivityV2) {
    fun run() {
        EventTracker.reportEvent(
            context = activity,
            eventId = "Trans_start_learn",
            params = mapOf(
                "moduleType" to "module_dictionary",
            ),
        )
    }
}

/*
 * Stores a picked language code into the source or target slot chosen by activity.languageType,
 * then rewrites both language-bar labels and clears the pending selection state. Modes 21/22 edit
 * the file language pair and 24/25 the separate agent pair. When the pick equals the opposite
 * side, the two sides swap instead of becoming equal.
 */
package com.lormetia.translate.ui.dashboard

import com.cylerex.translate.language.languageDisplayName

internal class UpdateLanguageLabels(
    private val activity: IntelligenceAgentActivity,
    private val languageCode: String,
) {
    /**
     * Any languageType outside 21, 22, 24 and 25, including 0, matches no branch, so only the
     * reset below runs.
     */
    operator fun invoke() {
        // 21/22: file source/target language, 24/25: audio source/target language
        when (activity.languageType) {
            21 -> {
                // Swap example: source en, target fr, picking fr as source first sets the target
                // to en, then the source to fr, giving fr to en.
                if (activity.fileViewModel.getTargetLanguage() == languageCode) {
                    activity.fileViewModel.setTargetLanguage(activity.fileViewModel.getSourceLanguage())
                }
                // The source is written only after the target check, because the check needs the
                // old source value.
                activity.fileViewModel.setSourceLanguage(languageCode)
                activity.binding?.languageBar?.sourceLanguageView?.text =
                    activity.resources.languageDisplayName(languageCode)
                activity.binding?.languageBar?.targetLanguageView?.text =
                    activity.resources.languageDisplayName(activity.fileViewModel.getTargetLanguage().orEmpty())
            }
            22 -> {
                // Mirrors mode 21: picking the current source as target moves the old target into
                // the source slot.
                if (activity.fileViewModel.getSourceLanguage() == languageCode) {
                    activity.fileViewModel.setSourceLanguage(activity.fileViewModel.getTargetLanguage())
                }
                activity.fileViewModel.setTargetLanguage(languageCode)
                activity.binding?.languageBar?.sourceLanguageView?.text =
                    activity.resources.languageDisplayName(activity.fileViewModel.getSourceLanguage().orEmpty())
                activity.binding?.languageBar?.targetLanguageView?.text =
                    activity.resources.languageDisplayName(languageCode)
            }
            24 -> {
                // Same swap rule as mode 21, but on the agent pair, so the file pair is never
                // touched here.
                if (activity.fileViewModel.getAgentTargetLanguage() == languageCode) {
                    activity.fileViewModel.setAgentTargetLanguage(activity.fileViewModel.getAgentSourceLanguage())
                }
                activity.fileViewModel.setAgentSourceLanguage(languageCode)
                activity.binding?.languageBar?.sourceLanguageView?.text =
                    activity.resources.languageDisplayName(languageCode)
                activity.binding?.languageBar?.targetLanguageView?.text =
                    activity.resources.languageDisplayName(activity.fileViewModel.getAgentTargetLanguage().orEmpty())
            }
            25 -> {
                // Same swap rule as mode 22, applied to the agent pair.
                if (activity.fileViewModel.getAgentSourceLanguage() == languageCode) {
                    activity.fileViewModel.setAgentSourceLanguage(activity.fileViewModel.getAgentTargetLanguage())
                }
                activity.fileViewModel.setAgentTargetLanguage(languageCode)
                activity.binding?.languageBar?.sourceLanguageView?.text =
                    activity.resources.languageDisplayName(activity.fileViewModel.getAgentSourceLanguage().orEmpty())
                activity.binding?.languageBar?.targetLanguageView?.text =
                    activity.resources.languageDisplayName(languageCode)
            }
        }
        // Runs after every branch, so each call ends the pending selection whether or not a slot
        // changed.
        activity.languageTaskId = ""
        activity.languageType = 0
    }
}

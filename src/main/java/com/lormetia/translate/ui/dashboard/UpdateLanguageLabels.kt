package com.lormetia.translate.ui.dashboard

import com.cylerex.translate.language.languageDisplayName

internal class UpdateLanguageLabels(
    private val activity: IntelligenceAgentActivity,
    private val languageCode: String,
) {
    operator fun invoke() {
        // 21/22: file source/target language, 24/25: audio source/target language
        when (activity.languageType) {
            21 -> {
                // Source pick for a file: if it equals the current target, the old source becomes
                // the target.
                if (activity.fileViewModel.targetLanguage == languageCode) {
                    activity.fileViewModel.targetLanguage = activity.fileViewModel.sourceLanguage
                }
                activity.fileViewModel.sourceLanguage = languageCode
                activity.binding?.languageBar?.sourceLanguageView?.text =
                    languageDisplayName(activity.resources, languageCode)
                activity.binding?.languageBar?.targetLanguageView?.text =
                    languageDisplayName(activity.resources, activity.fileViewModel.targetLanguage.orEmpty())
            }
            // Target pick for a file: a clash moves the old target to the source side.
            22 -> {
                if (activity.fileViewModel.sourceLanguage == languageCode) {
                    activity.fileViewModel.sourceLanguage = activity.fileViewModel.targetLanguage
                }
                activity.fileViewModel.targetLanguage = languageCode
                activity.binding?.languageBar?.sourceLanguageView?.text =
                    languageDisplayName(activity.resources, activity.fileViewModel.sourceLanguage.orEmpty())
                activity.binding?.languageBar?.targetLanguageView?.text =
                    languageDisplayName(activity.resources, languageCode)
            }
            // Same swap rule for the audio pair, which is kept apart from the file pair.
            24 -> {
                if (activity.fileViewModel.agentTargetLanguage == languageCode) {
                    activity.fileViewModel.agentTargetLanguage = activity.fileViewModel.agentSourceLanguage
                }
                activity.fileViewModel.agentSourceLanguage = languageCode
                activity.binding?.languageBar?.sourceLanguageView?.text =
                    languageDisplayName(activity.resources, languageCode)
                activity.binding?.languageBar?.targetLanguageView?.text =
                    languageDisplayName(activity.resources, activity.fileViewModel.agentTargetLanguage.orEmpty())
            }
            25 -> {
                if (activity.fileViewModel.agentSourceLanguage == languageCode) {
                    activity.fileViewModel.agentSourceLanguage = activity.fileViewModel.agentTargetLanguage
                }
                activity.fileViewModel.agentTargetLanguage = languageCode
                activity.binding?.languageBar?.sourceLanguageView?.text =
                    languageDisplayName(activity.resources, activity.fileViewModel.agentSourceLanguage.orEmpty())
                activity.binding?.languageBar?.targetLanguageView?.text =
                    languageDisplayName(activity.resources, languageCode)
            }
        }
        // Reset after any type, including unknown ones, so a stale selection is not reused.
        activity.languageTaskId = ""
        activity.languageType = 0
    }
}

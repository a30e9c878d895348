/*
 * Opens target-language selection for the current file, after recording the selection mode on the
 * activity and clearing any pending task id.
 */
package com.lormetia.translate.ui.dashboard

import com.cylerex.translate.lib.middle.language.getFileTargetLanTab

internal class PickTargetLanguageAction(private val activity: IntelligenceAgentActivity) {
    suspend operator fun invoke() {
        val isAudio = activity.fileViewModel.isAudioFile(activity.fileViewModel.getFileName())
        // 25 marks an audio target pick and 22 a document target pick; UpdateLanguageLabels
        // branches on this value.
        activity.languageType = if (isAudio) 25 else 22
        activity.languageTaskId = ""
        val type = activity.languageType
        // The view model's remembered choice wins; only a null result falls back to
        // getFileTargetLanTab.
        val selectedLanguage = activity.fileViewModel.pickTargetLanguage(isAudio) ?: getFileTargetLanTab(activity)
        activity.onClickFileTranslateLanguage(type, selectedLanguage)
    }
}

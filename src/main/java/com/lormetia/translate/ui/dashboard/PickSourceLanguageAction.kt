/*
 * Opens source-language selection for the current file, after recording the selection mode on the
 * activity and clearing any pending task id.
 */
package com.lormetia.translate.ui.dashboard

import com.cylerex.translate.lib.middle.language.getFileSourceLanTab

internal class PickSourceLanguageAction(private val activity: IntelligenceAgentActivity) {
    suspend operator fun invoke() {
        val isAudio = activity.fileViewModel.isAudioFile(activity.fileViewModel.getFileName())
        // 24 marks an audio source pick and 21 a document source pick; UpdateLanguageLabels
        // branches on this value.
        activity.languageType = if (isAudio) 24 else 21
        activity.languageTaskId = ""
        val type = activity.languageType
        // The view model's remembered choice wins; only a null result falls back to
        // getFileSourceLanTab.
        val selectedLanguage = activity.fileViewModel.pickSourceLanguage(isAudio) ?: getFileSourceLanTab(activity)
        activity.onClickFileTranslateLanguage(type, selectedLanguage)
    }
}

/*
 * Asks the view model to refresh its offline-mode state from the current source and target
 * languages.
 */
package com.lormetia.translate.ui.dictionary.transcribe

/** 检测源/目标语言是否可使用离线模式 - 检测"源/目标语言"是否"可用于离线模式" */
internal fun checkCanUseOfflineModeAction(model: TranscribeViewModel) {
    model.refreshOfflineMode(
        model.getSourceLanguage(),
        model.getTargetLanguage(),
    )
}

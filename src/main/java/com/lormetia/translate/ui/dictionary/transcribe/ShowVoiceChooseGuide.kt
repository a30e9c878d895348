/*
 * Shows the voice choice tip on its icon, then tells the view model the guide was shown.
 */
package com.lormetia.translate.ui.dictionary.transcribe

// 显示音色选择引导
private suspend fun TranscribeActivity.showVoiceChooseGuide() {
    // 显示音色引导
    GuideManager.showVoiceChooseTips(
        this@showVoiceChooseGuide,
        binding.ivVoiceChoose
    )
    transcribeViewModel?.onGuideShown()
}

/*
 * Marks the blue dot as shown, then opens the bottom tools dialog with the confirm flag and the
 * voice tip check.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import unnamed.Tooltip

// 蓝点确认后显示底部菜单
private suspend fun TranscribeActivity.showBottomToolsAfterBlueDot() {
    updateBlueDotShowed()
    val isBottomTipsShow = Tooltip.shouldShowTip(binding.ivVoiceChoose)
    // With no view model the dialog is not opened.
    transcribeViewModel?.let {
        showBottomToolsDialog(it.shouldConfirmSwitch(), isBottomTipsShow)
    }
}

/*
 * Suspending wrapper that opens the bottom mode settings dialog.
 */
package com.lormetia.translate.ui.dictionary.transcribe

// 显示模式设置弹窗
private suspend fun TranscribeActivity.showBottomModeSet() {
    showBottomModeSetDialog()
}

/*
 * Asks GuideManager to show the highlight guide on the highlight icon, given the usage count and
 * the record id.
 */
package com.lormetia.translate.ui.dictionary.transcribe

// 检查高亮设置引导（挂在 ivHighlight 上）
private suspend fun TranscribeActivity.checkHighlightGuide() {
    val usedTimes = GuideManager.getHighlightUsedTimes()
    // Record id is 0 when there is no view model.
    val recordId = transcribeViewModel?.recordId ?: 0L
    GuideManager.checkShowHighlightGuide(
        this@checkHighlightGuide,
        recordId,
        usedTimes,
        binding.ivHighlight
    )
}

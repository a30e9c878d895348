/*
 * Forwards to the view model's countHighlights and must be called from a coroutine.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

/**
 * 加载高亮记录的总数。
 *
 * @return 返回高亮记录的总数。
 */
suspend fun TranscribeHistoryActivity.loadHighlightCount(): Int {
    return transcribeHistoryViewModel.countHighlights()
}

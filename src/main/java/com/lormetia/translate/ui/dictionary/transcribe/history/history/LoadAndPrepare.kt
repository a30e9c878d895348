package com.lormetia.translate.ui.dictionary.transcribe.history.history

/**
 * 加载音频源并准备播放器的扩展函数。
 *
 * 具体流程包括：
 * 1. 调用 ViewModel 的 loadSource() 加载音频数据
 * 2. 调用 ViewModel 的 prepare(source, startPosition) 进行播放器初始化
 */
internal suspend fun VoipDetailActivity.loadAndPrepare() {
    // loadSource() is evaluated before getStartPosition(), and both finish before prepare() runs,
    // following Kotlin's left-to-right argument order.
    voipHistoryViewModel.prepare(voipHistoryViewModel.loadSource(), voipHistoryViewModel.getStartPosition())
}

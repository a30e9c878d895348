package com.lormetia.translate.ui.dictionary.speech2text

import kotlinx.coroutines.delay

/**
 * 停止录音并关闭页面
 *
 * 流程：
 * 1. 停止录音
 * 2. 延迟200ms
 * 3. 标记销毁后需要跳转
 * 4. 关闭页面
 */
suspend fun Speech2TextActivity.finishAfterStopRecording() {
    stopRecordAudio()
    // Stopping recording happens first, then a 200 ms pause before the page closes.
    delay(200)
    needJumpAfterDestroy = true
    finish()
}

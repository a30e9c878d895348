/*
 * Forwards an ASR usage-time refresh, with its force flag and retry count, unchanged to the view
 * model's static updater.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo

/** ASR 听写使用时长刷新回调 - ASR 音频使用时长刷新 */
internal fun asrAudioTimeAction(
    model: TranscribeViewModel,
    data: TranscribeUsageTimeInfo,
    forceUpdateTotalTime: Boolean,
    tryTimes: Int,
) {
    TranscribeViewModel.updateAsrAudioTime(model, data, forceUpdateTotalTime, tryTimes)
}

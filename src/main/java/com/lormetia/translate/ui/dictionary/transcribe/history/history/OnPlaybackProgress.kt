package com.lormetia.translate.ui.dictionary.transcribe.history.history

/**
 * 当音频播放进度更新时触发的扩展函数。
 *
 * 该函数根据播放进度（progress）计算实际播放的时间位置，并同步更新 UI 和 ViewModel：
 * 1. 计算当前播放时间（progress * totalDuration）
 * 2. 更新自定义音频波形视图的进度显示
 * 3. 将时间位置同步到 ViewModel
 * 4. 如果用户没有手动拖动过进度条，则更新当前播放时间文本
 *
 * @param progress 当前播放进度，范围从 0.0f 到 1.0f
 */
internal fun VoipDetailActivity.onPlaybackProgress(progress: Float){
    // Progress is a fraction, so with a total duration of 60 s a progress of 0.25 gives a time of
    // 15 s, in the same unit as getTotalDuration().
    val time = progress * voipHistoryViewModel.getTotalDuration() //当前播放时间
    binding.audioWaveSeekBar.updateProgress(time)
    //跳转到播放位置
    voipHistoryViewModel.seekTo(time)
    // While the user has dragged the bar, the time text is left to the drag so playback updates do
    // not overwrite it.
    if (!binding.audioWaveSeekBar.alreadyMoved) {
        updateCurTime()
    }
}

/*
 * Pushes player progress into the seek bar, the view model and the time label.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

internal fun TranscribeHistoryActivity.updatePlayerProgress(progress: Float, currentPosition: Int) {
    // Progress is a fraction of the total, e.g. 0.5 with a duration of 60 gives 30.
    val realProgress = progress * transcribeHistoryViewModel.getTotalDuration()
    binding.audioWaveSeekBar.updateProgress(realProgress)
    transcribeHistoryViewModel.updatePlayProgress(realProgress)
    if (!binding.audioWaveSeekBar.alreadyMoved) { // 拖动不用刷新
        updateCurTime()
    }
    transcribeHistoryViewModel.updateCurrentPosition(currentPosition)
}

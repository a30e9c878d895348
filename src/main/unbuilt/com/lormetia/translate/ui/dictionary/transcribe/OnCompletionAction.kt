/*
 * Clears a finished item's highlight by setting both indices to -1, then saves it without a log
 * dump. The playing flag is left set while the model reports a play in progress, and a null item
 * does nothing.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory

/** 语音合成（TTS）播放完成回调 - TTS 播放完成恢复UI */
internal fun onCompletionAction(
    model: TranscribeViewModel,
    prePlayItem: TranscribeHistory?,
) {
    prePlayItem?.let { history ->
        if (!model.isPlayInProgress) {
            history.playing = false
        }
        history.targetPlayingStartIndex = -1
        history.targetPlayingEndIndex = -1
        model.updateHistory(history, dumpLog = false)
    }
}

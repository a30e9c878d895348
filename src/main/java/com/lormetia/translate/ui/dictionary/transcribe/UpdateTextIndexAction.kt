/*
 * Marks the history entry being read aloud by TTS as playing and sets its highlight span. Play
 * info that is not a NeedPlayTextInfo carrying a TranscribeHistory is ignored.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import unnamed.NeedPlayTextInfo

/** 语音合成播放进度回调 - TTS 播放进度高亮 */
internal fun updateTextIndexAction(
    model: TranscribeViewModel,
    playInfo: Any?,
) {
    // Start is the length already played, and end adds this chunk's length; for example, 12 played
    // plus a 5-character text gives 12 to 17, and a null text gives 12 to 12.
    if (playInfo is NeedPlayTextInfo && playInfo.extra is TranscribeHistory) {
        playInfo.extra.apply {
            playing = true
            targetPlayingStartIndex = playInfo.hasPlayedLen
            targetPlayingEndIndex = playInfo.hasPlayedLen + (playInfo.text?.length ?: 0)
            model.updateHistory(this, dumpLog = false)

            // A previous entry with a different key is reset to -1 indices and not playing, so
            // only one row shows as playing.
            model.getLastPlayedHistory()?.let { lastPlayedItemHolder ->
                if (key != lastPlayedItemHolder.key) {
                    lastPlayedItemHolder.targetPlayingStartIndex = -1
                    lastPlayedItemHolder.targetPlayingEndIndex = -1
                    lastPlayedItemHolder.playing = false
                    model.updateHistory(lastPlayedItemHolder, dumpLog = false)
                }
            }
            model.notifyPlayingItem(this)
        }
    }
}

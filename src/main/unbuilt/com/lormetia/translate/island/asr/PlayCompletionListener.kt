/*
 * Playback callback for the island: on completion it marks status PlayingCompleted and posts
 * handler messages 11 and 18; on failure it logs and shows a toast through the island's coroutine
 * scope.
 */
package com.lormetia.translate.island.asr

import android.widget.Toast
import com.lormetia.translate.App
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import unnamed.Logger2
import unnamed.SpeechCallback

class PlayCompletionListener(private val islandCase: IslandCase) : SpeechCallback {
    override fun onStart(key: Any?) {
        super.onStart(key)
    }

    override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
        Logger2.log("IslandCase", " 7 mLastStatus before assignment: " + islandCase.status)
        islandCase.status = Status.PlayingCompleted
        Logger2.log("IslandCase", " 7 mLastStatus after assignment: " + islandCase.status)
        // Only 11 is cleared beforehand, so 18 can be queued more than once.
        islandCase.handler?.removeMessages(11)
        islandCase.handler?.sendEmptyMessage(11)
        islandCase.handler?.sendEmptyMessage(18)
    }

    override fun onFailed(isEarphonePlay: Boolean) {
        super.onFailed(isEarphonePlay)

        // ctx prints true when the App instance is null.
        Logger2.logError("IslandCase", "play failed. ctx:${App.getInstance() == null}")
        // No toast is shown when there is no App instance.
        App.getInstance()?.let { context ->
            islandCase.scope.launch {
                Toast.makeText(context, R.string.island_play_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

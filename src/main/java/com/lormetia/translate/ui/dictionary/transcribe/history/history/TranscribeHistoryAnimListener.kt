/*
 * Reacts to animation player events by toggling the activity's cover image and logging them. When
 * playback starts, a coroutine on the activity's lifecycle scope hides the cover after a short
 * delay and shows it again later. On completion the cover is shown at once. Failures and config
 * readiness are only logged, and config handling falls back to the interface's default.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger2

class TranscribeHistoryAnimListener(private val activity: TranscribeHistoryActivity) : IAnimListener {
    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
    }

    override fun onVideoStart() { // 开始播放后短暂隐藏封面，两秒后再显示
        // Launched in lifecycleScope, so the pending timed toggles are cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            activity.binding.ivCtrlMenuListAnimCover.visibility = View.GONE
            delay(2000)
            activity.binding.ivCtrlMenuListAnimCover.visibility = View.VISIBLE
        }
    }

    override fun onVideoComplete() {
        Logger2.log("TranscribeHistoryActivity","IAnimListener onVideoComplete")
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding.ivCtrlMenuListAnimCover.visibility = View.VISIBLE
        }
    }

    override fun onVideoDestroy() {
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
        Logger2.log("TranscribeHistoryActivity","IAnimListener onFailed errorType:$errorType errorMsg:$errorMsg")
    }

    override fun onVideoConfigReady(config: AnimConfig): Boolean {
        Logger2.log("TranscribeHistoryActivity","IAnimListener onVideoConfigReady")
        return super.onVideoConfigReady(config)
    }
}

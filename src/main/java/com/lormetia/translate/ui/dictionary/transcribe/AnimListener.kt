/*
 * Shows and hides the optional ivCtrlMenuListAnimCover view in TranscribeActivity in step with
 * animation playback callbacks. Each view change is launched on Dispatchers.Main in the activity's
 * lifecycleScope, so views are touched on the main thread whatever thread calls back. Pending work
 * is dropped once that scope ends.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger2

class AnimListener(private val activity: TranscribeActivity) : IAnimListener {

    override fun onFailed(errorType: Int, errorMsg: String?) {
        Logger2.log(
            "TranscribeActivity",
            "IAnimListener onFailed errorType:$errorType errorMsg:$errorMsg"
        )
    }

    override fun onVideoComplete() {
        Logger2.log("TranscribeActivity", "IAnimListener onVideoComplete")
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The binding field is nullable, so this does nothing when the layout lacks the view.
            activity.binding.ivCtrlMenuListAnimCover?.isVisible = true
        }
    }

    override fun onVideoConfigReady(config: AnimConfig): Boolean {
        Logger2.log("TranscribeActivity", "IAnimListener onVideoConfigReady")
        // Defers to the interface default and only adds a log line.
        return super.onVideoConfigReady(config)
    }

    override fun onVideoDestroy() {

    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {

    }

    override fun onVideoStart() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Timeline: hidden at about 100 ms and shown again at about 2100 ms after start, even
            // if the video is still playing; onVideoComplete may show it sooner.
            delay(100)
            activity.binding.ivCtrlMenuListAnimCover?.isGone = true
            delay(2000)
            activity.binding.ivCtrlMenuListAnimCover?.isVisible = true
        }
    }

}

/*
 * Reacts to the animation player's playback events for AiAskActivity by toggling the activity's
 * animView visibility in coroutines on the main thread, launched in the activity's lifecycleScope.
 * On start the view is hidden and shown again later. On completion it is shown. Failures and
 * config readiness are only logged.
 */
package com.lormetia.translate.ui.dictionary.transcribe.ai

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger2

class AnimListener(private val activity: AiAskActivity) : IAnimListener {
    override fun onVideoStart() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The view is hidden 100 ms after start and shown again at about 2.1 s. If the
            // activity's lifecycle ends first, lifecycleScope cancels the coroutine and the view
            // stays hidden.
            delay(100)
            activity.binding.animView?.visibility = View.GONE
            // 2 秒后重新显示
            delay(2000)
            activity.binding.animView?.visibility = View.VISIBLE
        }
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
    }

    override fun onVideoComplete() {
        Logger2.log("AiAskActivity", "IAnimListener onVideoComplete")
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding.animView?.visibility = View.VISIBLE
        }
    }

    override fun onVideoDestroy() {
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
        Logger2.log(
            "AiAskActivity", "IAnimListener onFailed errorType:$errorType errorMsg:$errorMsg"
        )
    }

    override fun onVideoConfigReady(config: AnimConfig): Boolean {
        Logger2.log(
            "AiAskActivity", "IAnimListener onVideoConfigReady"
        )
        // The interface's default result is returned, so config handling is not changed here.
        return super.onVideoConfigReady(config)
    }

}

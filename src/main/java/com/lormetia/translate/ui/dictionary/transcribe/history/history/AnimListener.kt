/*
 * Reacts to the animation player's callbacks for the activity. It logs failures and config
 * readiness, and toggles the cover image on the completion and start events. Each view change is
 * launched on Dispatchers.Main through the activity's lifecycleScope, so it runs on the main
 * thread and is dropped once that scope is cancelled. Start and completion both write the same
 * cover view, so their coroutines can interleave.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger4

/**
 * 用于监听动画播放事件。
 *
 * 该类实现了 IAnimListener 接口，用于响应动画在不同阶段的回调事件，
 * 如开始播放、播放完成、渲染帧、配置准备就绪、出错、销毁等。
 *
 * 在 onVideoComplete 中，当动画播放结束后，会将动画封面（ivCtrlMenuListAnimCover）设为可见。
 * 在 onVideoStart 中，先短暂隐藏封面，2 秒后再显示。
 */
private class AnimListener(
    val activity: VoipDetailActivity
) : IAnimListener{
    override fun onFailed(errorType: Int, errorMsg: String?) {
        Logger4.log("VoipDetailActivity", "IAnimListener onFailed errorType:${errorType} errorMsg:${errorMsg}")
    }

    override fun onVideoComplete() {
        Logger4.log("VoipDetailActivity", "IAnimListener onVideoComplete")
        // Completion makes the cover visible immediately, but a start coroutine still inside its
        // 2.1 s window will hide it again.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.binding.ivCtrlMenuListAnimCover?.visibility = View.VISIBLE
        }
    }

    override fun onVideoConfigReady(config: AnimConfig): Boolean {
        Logger4.log("VoipDetailActivity", "IAnimListener onVideoConfigReady")
        return super.onVideoConfigReady(config)
    }

    override fun onVideoDestroy() {
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {

    }

    override fun onVideoStart() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The timeline is: hidden at 100 ms, shown again at 2100 ms after start, whether
            // playback has ended or not.
            delay(100)
            activity.binding.ivCtrlMenuListAnimCover?.visibility = View.GONE
            delay(2000)
            activity.binding.ivCtrlMenuListAnimCover?.visibility = View.VISIBLE
        }
    }
}

/*
 * Logs the animation player's callbacks under the fragment's TAG and hides the fragment's animView
 * as soon as playback starts.
 */
package com.lormetia.translate.ui.dashboard

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import kotlinx.coroutines.launch
import unnamed.Logger2

/**
 * Animation listener used by [SubDashboardFragment].
 *
 * Logs playback events and hides the animation view once playback starts.
 */
internal class AnimListener(
    private val fragment: SubDashboardFragment
) : IAnimListener {

    /**
     * Keeps the interface's default result, so the player decides how to treat the config.
     */
    override fun onVideoConfigReady(config: AnimConfig?): Boolean {
        return super.onVideoConfigReady(config)
    }

    /**
     * Left empty, so nothing runs for each rendered frame.
     */
    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
    }

    override fun onVideoStart() {
        Logger2.log(fragment.TAG, "IAnimListener onVideoStart")
        // Reading viewLifecycleOwner throws if the fragment has no view at this moment.
        val lifecycleOwner = fragment.viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // The safe calls turn this into a no-op once binding or animView is null.
            fragment.binding?.animView?.visibility = View.GONE
        }
    }

    override fun onVideoDestroy() {
        Logger2.log(fragment.TAG, "IAnimListener onVideoDestroy")
    }

    override fun onVideoComplete() {
        Logger2.log(fragment.TAG, "IAnimListener onVideoComplete")
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
        Logger2.log(fragment.TAG, "IAnimListener onFailed errorType:$errorType errorMsg:$errorMsg")
    }
}

/*
 * Replays the fragment's VAP loading animation from assets each time it finishes, for as long as
 * the fragment's isLoadingLoop flag stays set. The other callbacks do nothing.
 */
package com.cylerex.translate.camera

import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CoroutineDispatchers
import unnamed.lifecycleScopeOf

internal class CameraFragmentAnimListener(private val fragment: CameraFragment) : IAnimListener {

    override fun onVideoStart() {
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
    }

    override fun onVideoComplete() {
        if (fragment.isLoadingLoop) {
            fragment.lifecycleScopeOf().launch(CoroutineDispatchers.main) {
                delay(1000L)
                // The flag is checked again after the one-second delay because looping may have
                // stopped meanwhile. A null binding or view also skips the restart.
                if (fragment.isLoadingLoop) {
                    fragment.binding?.vapAnimView?.let { animView ->
                        animView.startPlay(
                            animView.context.assets,
                            fragment.animFileName
                        )
                    }
                }
            }
        }
    }

    override fun onVideoConfigReady(config: AnimConfig): Boolean {
        // Keeps the interface's default handling of the config.
        return super.onVideoConfigReady(config)
    }

    override fun onVideoDestroy() {
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
    }
}

/*
 * Binds a list item that shows a permission tutorial. Transcribe items get a static placeholder,
 * while other items copy a video asset to a local path and play it in a VideoView. The copy and
 * the view updates run in a job on the scope supplied by the owner, tracked per holder so that
 * each bind drops the previous bind's work.
 */
package com.lormetia.translate.ui.dashboard.language

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translatf.R
import com.lormetia.translate.ui.tool.copyAssetToCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.CommonUtils
import unnamed.ItemPermissionVideoBinding
import unnamed.Logger

class VH(
    var binding: ItemPermissionVideoBinding,
    private val scope: CoroutineScope
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Job of the latest bind's asset copy; null when no copy was started.
     */
    private var loadJob: Job? = null


    fun bind(videoAssetPath: String, itemOrigin: Int?) {
        loadJob?.cancel()
        loadJob = null
        // A null origin or any origin other than transcribe takes the video path.
        when(itemOrigin) {
            PermissionsActivity.REQUEST_FROM_TRANSCRIBE -> {
                // Only visibility is switched here, so the placeholder keeps whatever image it
                // already has.
                binding.ivVideoDefault.visibility = View.VISIBLE
                binding.videoView.visibility = View.GONE
            }
            else -> {
                // Copying the asset runs in the coroutine scope passed in. A new bind of this
                // holder cancels the copy started by an earlier bind, so its result is not applied.
                loadJob = scope.launch {
                    val resVideoPath = copyAssetToCache(videoAssetPath)
                    // Throws if the job was cancelled while copying, so the views below are not
                    // touched.
                    ensureActive()
                    // An empty path is taken as a failed copy and shows the empty-state image
                    // instead.
                    if (resVideoPath.isEmpty()) {
                        binding.ivVideoDefault.visibility = View.VISIBLE
                        binding.videoView.visibility = View.GONE
                        binding.ivVideoDefault.setImageResource(R.mipmap.ic_empty_history)
                    } else {
                        binding.ivVideoDefault.visibility = View.GONE
                        binding.videoView.visibility = View.VISIBLE
                        binding.videoView.apply {
                            // 视频准备完成回调
                            setOnPreparedListener { mediaPlayer ->
                                Logger.log("PermissionPagerAdapter", "setOnPreparedListener 视频准备完成")
                                mediaPlayer?.start()
                            }
                            // Low-end devices get no completion listener, so there the video plays
                            // once.
                            if (!CommonUtils.isLowEndDevice()) {
                                // 视频播放完成后重新播放
                                setOnCompletionListener { mediaPlayer ->
                                    Logger.log("PermissionPagerAdapter", "setOnCompletionListener ${mediaPlayer.duration}")
                                    mediaPlayer.start()
                                }
                            }
                            // The listeners are set before the path, so the prepared callback is
                            // in place when preparation begins.
                            setVideoPath(resVideoPath)
                        }
                    }
                }
            }
        }
    }
}

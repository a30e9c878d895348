/*
 * Binds one item to either a still image or a raw video resource, toggling which view is visible.
 * For video, the prepared listener starts playback and the completion listener restarts it, so the
 * clip loops.
 */
package unnamed

import android.media.MediaPlayer
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VideoViewHolder(val binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root) {

    // mediaType 8 shows resId as a still image; any other value plays it as a raw video resource
    fun bindMedia(resId: Int, mediaType: Int?) {
        if (mediaType == 8) {
            binding.videoView.visibility = View.GONE
            binding.ivVideoDefault.visibility = View.VISIBLE
            binding.ivVideoDefault.setImageResource(resId)
        } else {
            binding.ivVideoDefault.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE
            val videoPath =
                "android.resource://${binding.root.context.packageName}/$resId"
            val videoView = binding.videoView
            videoView.setVideoPath(videoPath)
            videoView.setOnPreparedListener { onVideoPrepared(it) }
            // When MonkeyChecker.isEnabled() is true no completion listener is set, so the video
            // plays once without looping.
            if (!MonkeyChecker.isEnabled()) {
                videoView.setOnCompletionListener { onVideoCompleted(it) }
            }
        }
    }

    companion object {

        fun onVideoPrepared(player: MediaPlayer?) {
            Logger2.log(
                "PermissionPagerAdapter",
                "setOnPreparedListener 视频准备完成"
            )
            // A null player is only logged; nothing starts.
            player?.start()
        }

        fun onVideoCompleted(itt: MediaPlayer) {
            // 视频播放完成后，重新开始播放
            Logger2.log("PermissionPagerAdapter", "setOnCompletionListener ${itt.duration}")
            itt.start()
        }
    }
}

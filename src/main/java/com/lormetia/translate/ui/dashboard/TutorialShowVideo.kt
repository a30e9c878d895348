/*
 * Shows the tutorial video in place of the default image, and starts playback once it is prepared.
 */
package com.lormetia.translate.ui.dashboard

import android.media.MediaPlayer
import android.widget.VideoView
import androidx.core.view.isVisible
import unnamed.CommonUtils
import unnamed.DialogDashboardMsgBinding

private fun loopVideo(player: MediaPlayer) {
    player.start()
}

private fun startVideoOnPrepared(player: MediaPlayer) {
    player.start()
}

internal fun tutorialShowVideo(video: VideoView, bindingDialog: DialogDashboardMsgBinding) {
    video.isVisible = true
    bindingDialog.ivVideoDefault.isVisible = false
    // When this check passes, playback restarts on completion, which loops the video; when
    // CommonUtils.isEnabled() is true, playback stops at the end.
    if (!CommonUtils.isEnabled()) {
        video.setOnCompletionListener { player -> loopVideo(player) }
    }
    video.setOnPreparedListener { player -> startVideoOnPrepared(player) }
}

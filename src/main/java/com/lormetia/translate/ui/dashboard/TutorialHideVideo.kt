package com.lormetia.translate.ui.dashboard

import android.widget.VideoView
import androidx.core.view.isVisible
import unnamed.VideoDialogBinding

/**
 * Hides the video and shows the still placeholder image in its place.
 */
private fun tutorialHideVideo(video: VideoView, bindingDialog: VideoDialogBinding) {
    video.isVisible = false
    bindingDialog.ivVideoDefault.isVisible = true
}

/*
 * Hides the tutorial video and shows the dialog's default image in its place.
 */
package com.lormetia.translate.ui.dashboard

import android.widget.VideoView
import androidx.core.view.isVisible
import unnamed.DialogDashboardMsgBinding

internal fun tutorialHideVideo(video: VideoView, bindingDialog: DialogDashboardMsgBinding) {
    video.isVisible = false
    bindingDialog.ivVideoDefault.isVisible = true
}

/*
 * Waits briefly, then shows the upload tooltip only if the import button is visible and no other
 * tooltip is showing, and marks the guide as shown. A second check 500 ms later dismisses the
 * tooltip if the button was hidden in the meantime.
 */
package com.lormetia.translate.ui.main

import android.view.View
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translatf.R
import kotlinx.coroutines.delay
import unnamed.LogUtil
import unnamed.Tooltip

/**
 * Shows the upload-audio tooltip on the import button and dismisses it
 * if the button is hidden shortly afterwards.
 */
suspend fun MainActivity.showUploadHintAfterDelay() {
    delay(200)
    if (binding.importAudioFile.visibility != View.VISIBLE){
        return
    }
    if (Tooltip.isAnyShowing()) return

    LogUtil.d(TAG, "ivImportAudioFile111:${(binding.importAudioFile.visibility == View.VISIBLE)}")
    // The flag is written before the tooltip appears. So isUploadFileGuideShowed reports true even
    // if the tooltip is dismissed right away.
    HiSPUtil.putBoolean("upload_file_guide_showed", true)
    val tooltip = Tooltip.create(this, binding.importAudioFileAnchor) {
        val builder = this
        val msg = builder.context.resources.getString(R.string.upload_audio_to_transcribe)
        builder.setText(msg)
    }
    tooltip.show()
    LogUtil.d(TAG, "ivImportAudioFile222:${(binding.importAudioFile.visibility == View.VISIBLE)}")
    delay(500)
    LogUtil.d(TAG, "ivImportAudioFile333:${(binding.importAudioFile.visibility == View.VISIBLE)}")
    if (binding.importAudioFile.visibility != View.VISIBLE){
        LogUtil.d(TAG, "ivImportAudioFile444:${(binding.importAudioFile.visibility == View.VISIBLE)}")
        tooltip.dismiss()
    }
}

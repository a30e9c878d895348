/*
 * Sets the camera control button to its reload icon and shows a cleared overlay with a history OCR
 * result, drawn with type 3 and no bitmap. Errors are only printed.
 */
package com.cylerex.translate.camera

import android.view.View
import com.fenrivio.textrecognize.datasource.CompleteResult
import unnamed.CameraDrawableIds

internal fun CameraFragment.showHistoryLoadFailed(result: CompleteResult) {
    try {
        binding?.btnControl?.setImageResource(CameraDrawableIds.ic_camera_reload_new)
        binding?.overlay?.removeAllViews()
        binding?.overlay?.visibility = View.VISIBLE
        binding?.overlay?.setOcrResult(result, null, 3)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

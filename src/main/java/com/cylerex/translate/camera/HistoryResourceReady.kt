/*
 * Sets the reload icon and shows a cleared overlay with a history OCR result drawn over its bitmap
 * using the caller's drawType. Errors are only printed.
 */
package com.cylerex.translate.camera

import android.graphics.Bitmap
import android.view.View
import com.fenrivio.textrecognize.datasource.CompleteResult
import unnamed.CameraDrawableIds

internal fun CameraFragment.showHistoryResourceReady(
    bitmap: Bitmap,
    result: CompleteResult,
    drawType: Int
) {
    try {
        // The bitmap's size reaches the overlay before setOcrResult is called with that bitmap.
        binding?.overlay?.setResourceWidthHeight(bitmap.width, bitmap.height)
        binding?.btnControl?.setImageResource(CameraDrawableIds.ic_camera_reload_new)
        binding?.overlay?.removeAllViews()
        binding?.overlay?.visibility = View.VISIBLE
        binding?.overlay?.setOcrResult(result, bitmap, drawType)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

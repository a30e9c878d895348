/*
 * Sets the reload icon and shows a cleared overlay with an OCR result drawn over its bitmap,
 * always with draw type 3. Errors are only printed.
 */
package com.cylerex.translate.camera

import android.graphics.Bitmap
import android.view.View
import com.fenrivio.textrecognize.datasource.CompleteResult
import unnamed.CameraDrawableIds

internal fun CameraFragment.showIntelligenceResourceReady(
    bitmap: Bitmap,
    result: CompleteResult
) {
    try {
        // The overlay gets the bitmap's size before it receives the result.
        binding?.overlay?.setResourceWidthHeight(bitmap.width, bitmap.height)
        binding?.btnControl?.setImageResource(CameraDrawableIds.ic_camera_reload_new)
        binding?.overlay?.removeAllViews()
        binding?.overlay?.visibility = View.VISIBLE
        binding?.overlay?.setOcrResult(result, bitmap, 3)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

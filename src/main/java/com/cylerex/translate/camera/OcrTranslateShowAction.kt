/*
 * Renders a translation that is already stored: it shows the overlay with the bitmap, passes
 * data.translateResult to recognitionSuccess and enters the success result state, with no new OCR
 * request; exceptions are only printed.
 */
package com.cylerex.translate.camera

import android.graphics.Bitmap
import android.view.View

class OcrTranslateShowAction(
    private val fragment: CameraFragment,
    private val bitmap: Bitmap,
    private val data: PicTranslateData
) {

    operator fun invoke() {
        try {
            fragment.binding?.overlay?.apply {
                visibility = View.VISIBLE
            }
            fragment.binding?.overlay?.setOcrBitmap(bitmap, 3)
            fragment.binding?.overlay?.setResourceWidthHeight(bitmap.width, bitmap.height)
            fragment.recognitionSuccess(data.translateResult)
            fragment.enterResultState(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

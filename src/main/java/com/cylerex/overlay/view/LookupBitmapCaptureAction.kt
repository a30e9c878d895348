/*
 * Captures the screen after a 48 ms pause, then on the main dispatcher applies the saved
 * visibility to recognizerView while in detect state and hands any bitmap to lookUpOverlayView.
 */
package com.cylerex.overlay.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger4

/**
 * 查词悬浮窗设置指定的截屏内容（Bitmap）。
 *
 * @see com.cylerex.overlay.view.FloatingContainer.findLookupBitmap
 */
class LookupBitmapCaptureAction(
    private val container: FloatingContainer,
    private val visibility: Int
) {

    suspend fun execute() {
        delay(48L)
        // Null when mediaProjectionBinder is null or returns no bitmap.
        val lookupBitmap = container.mediaProjectionBinder?.startScreenshotBitmap()
        container.mainScope.launch(Dispatchers.Main) {
            val isDetectState = container.isDetectState()
            Logger4.log("FloatingContainer-Overlay", "findLookupBitmap v2:$visibility isDetectState:$isDetectState")
            if (isDetectState) {
                container.recognizerView.visibility = visibility
            }
            if (lookupBitmap != null) {
                container.lookUpOverlayView.setLookupBitmap(
                    lookupBitmap
                )
            } else {
                container.apply {
                    // A failed capture clears bit 0 of preTranslateStatus and keeps the other
                    // bits, so 3 becomes 2.
                    preTranslateStatus = preTranslateStatus and 1.inv()
                }
            }
        }
    }
}

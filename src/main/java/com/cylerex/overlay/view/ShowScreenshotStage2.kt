/*
 * Sets the OCR loading overlay to stage 2; showScreenshotStage1 sets stage 1 the same way.
 */
package com.cylerex.overlay.view

internal suspend fun FloatingContainer.showScreenshotStage2(){
    ocrLoadingOverlayView.setLoadingStage(2)
}

/*
 * Sets the OCR loading overlay to stage 1; showScreenshotStage2 sets stage 2 the same way.
 */
package com.cylerex.overlay.view

internal suspend fun FloatingContainer.showScreenshotStage1(){
    ocrLoadingOverlayView.setLoadingStage(1)
}

/*
 * Removes the current content view first, then adds the OCR loading overlay at cx, cy.
 */
package com.cylerex.overlay.view

internal suspend fun FloatingContainer.addScreenshotContent(cx: Int, cy: Int){
    removeContentView()
    ocrLoadingOverlayView.addContentView(cx, cy)
}

/*
 * Shows the OCR text and ends loading only if the selection point still matches the overlay's last
 * recorded position.
 */
package com.cylerex.overlay.view.overlay

import kotlin.jvm.internal.Ref

internal class LookUpResultOverlayViewOcrFirebaseText(
    private val overlay: LookUpResultOverlayView,
    private val cx: Int,
    private val cy: Int,
    private val text: Ref.ObjectRef<String>
) {

    fun run() {
        if (cx == overlay.lastX && cy == overlay.lastY) {
            overlay.binding.tvResult.setText(text.element)
            overlay.updateLoadingUI(false)
        }
    }
}

/*
 * Passes the binding's root view to the suspending popup helper.
 */
package com.cylerex.overlay.view.overlay

suspend fun WritingAndTranslatingOverlayView.showPopupOnBindingRoot() {
    showPopupWindowSuspend(
        binding.root
    )
}

/*
 * Reads rectView and simpleOverlayView in separate runCatching blocks, so a failure reading one
 * still reads the other.
 */
package com.cylerex.overlay.view

/**
 * 检测 rectView 与 simpleOverlayView 存活性。
 * */
class ViewsCheckAction(
    private val container: FloatingContainer
) {

    fun execute() {
        kotlin.runCatching {
            container.rectView
        }
        kotlin.runCatching {
            container.simpleOverlayView
        }
    }
}

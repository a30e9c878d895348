/*
 * Switches into drawing a selection box at the given bounds. It closes the floating box, applies
 * the stored language and pads the root by BOX_PADDING, the same padding the crop later removes,
 * before entering the box result.
 */
package com.lormetia.translate.ui.floating

internal class EnterDrawBoxTask(private val result: FloatingBoxResult, private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) {

    suspend operator fun invoke() {
        result.exitFloatingBox()
        val lan = result.readLanguage()
        result.setLanguageCode("", lan, false)
        val binding = result.binding
        binding?.root?.setPadding(result.BOX_PADDING, result.BOX_PADDING, result.BOX_PADDING, result.BOX_PADDING)
        binding?.root?.enableDrawAndTouch = true

        result.enterBoxResult(left, top, right, bottom)
    }
}

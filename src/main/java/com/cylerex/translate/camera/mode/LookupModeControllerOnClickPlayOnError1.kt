/*
 * Also cancels the play animation, and does nothing without a binding.
 */
package com.cylerex.translate.camera.mode

internal fun LookupModeController.onClickPlayOnError1() {
    binding?.playAnimLayout?.cancelAnimation()
}

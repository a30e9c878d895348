/*
 * Starts the play animation, and is skipped while binding or playAnimLayout is null.
 */
package com.cylerex.translate.camera.mode

internal fun LookupModeController.onClickPlayOnStart1() {
    binding?.playAnimLayout?.playAnimation()
}

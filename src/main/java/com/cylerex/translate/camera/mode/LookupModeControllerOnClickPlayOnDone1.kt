/*
 * Stops the play animation, and does nothing while binding is null.
 */
package com.cylerex.translate.camera.mode

internal fun LookupModeController.onClickPlayOnDone1() {
    binding?.playAnimLayout?.cancelAnimation()
}

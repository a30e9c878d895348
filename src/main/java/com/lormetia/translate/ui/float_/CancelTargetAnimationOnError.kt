/*
 * Stops the target animation, exactly as cancelTargetAnimationOnDone does.
 */
package com.lormetia.translate.ui.float_

internal fun OverlayTranslateFlutterActivity.cancelTargetAnimationOnError() {
    binding.targetAnimation.cancelAnimation()
}

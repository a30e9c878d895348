/*
 * Stops the target animation in the overlay activity's binding, nothing more.
 */
package com.lormetia.translate.ui.float_

internal fun OverlayTranslateFlutterActivity.cancelTargetAnimationOnDone() {
    binding.targetAnimation.cancelAnimation()
}

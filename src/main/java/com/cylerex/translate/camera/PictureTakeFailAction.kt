/*
 * Handles a failed picture capture: it prints and logs the exception, then shows an error alert
 * only when the fragment is at least RESUMED, has an activity, and the view model has no result
 * yet.
 */
package com.cylerex.translate.camera

import androidx.lifecycle.Lifecycle
import unnamed.Logger

class PictureTakeFailAction(
    private val exception: Exception,
    private val fragment: CameraFragment
) {
    operator fun invoke() {
        exception.printStackTrace()
        val currentState = fragment.lifecycle.currentState
        Logger.debug(fragment.TAG, "ICameraSource Status onPictureTakeFail ${fragment.objectTranslateViewModel.hasResult()} currentState:$currentState")
        if (!currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        fragment.activity?.let {
            if (!fragment.objectTranslateViewModel.hasResult()) {
                fragment.showErrorAlert(it)
            }
        }
    }
}

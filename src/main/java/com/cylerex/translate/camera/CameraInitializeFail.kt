/*
 * Logs a camera initialization failure and shows an error alert only while the fragment is added
 * and not detached, since requireContext needs an attached fragment.
 */
package com.cylerex.translate.camera

import unnamed.Logger4

internal fun CameraFragment.cameraInitializeFail(e: Exception) {
    try {
        e.printStackTrace()
        Logger4.log(TAG, "ICameraSource Status cameraInitializeFail isAdded:$isAdded isDetached:$isDetached")
        if (isAdded && !isDetached) {
            showErrorAlert(requireContext())
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/*
 * Picture bytes during a take-picture flow start the circle animation and then send. Any other
 * result turns a checked torch off.
 */
package com.cylerex.translate.camera

fun CameraFragment.onTakePictureLoaded(
    data: Any?
) {
    if (data is ByteArray && isTakePicture) {
        playCircleAnimation { sendPictureAndContent() }
    } else {
        if (binding?.torchSelector?.isChecked == true) {
            binding?.torchSelector?.toggle()
            mCameraSource?.enableTorch(false)
            mPreTorchState = false
        }
    }
}

package com.cylerex.translate.camera.view.controls

/**
 * Whether sound is recorded with the camera.
 */
enum class Audio {
    OFF, ON
}

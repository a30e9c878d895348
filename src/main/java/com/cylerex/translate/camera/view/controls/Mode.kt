package com.cylerex.translate.camera.view.controls

/**
 * What the camera captures.
 */
enum class Mode {
    PICTURE
}

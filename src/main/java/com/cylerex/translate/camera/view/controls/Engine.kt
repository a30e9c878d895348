package com.cylerex.translate.camera.view.controls

/**
 * The platform camera API the view drives.
 */
enum class Engine {
    CAMERA1, CAMERA2
}

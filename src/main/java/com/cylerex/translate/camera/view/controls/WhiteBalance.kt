package com.cylerex.translate.camera.view.controls

/**
 * White balance mode of the camera.
 */
enum class WhiteBalance {
    AUTO
}

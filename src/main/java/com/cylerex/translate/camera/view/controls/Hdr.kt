package com.cylerex.translate.camera.view.controls

/**
 * High dynamic range capture.
 */
enum class Hdr {
    OFF, ON
}

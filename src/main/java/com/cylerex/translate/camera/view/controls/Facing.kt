package com.cylerex.translate.camera.view.controls

/**
 * Which camera lens the preview and pictures come from.
 */
enum class Facing {
    BACK, FRONT
}

package com.cylerex.translate.camera.view.gesture

/**
 * What a gesture on the camera view does.
 */
enum class GestureAction {
    NONE, AUTO_FOCUS, ZOOM
}

package com.cylerex.translate.camera.view.gesture

/**
 * Touch gestures on the camera view.
 */
enum class Gesture {
    TAP, LONG_TAP, PINCH
}

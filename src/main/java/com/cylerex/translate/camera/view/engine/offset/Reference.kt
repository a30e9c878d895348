package com.cylerex.translate.camera.view.engine.offset

/**
 * Coordinate systems whose rotations are compared: the sensor's, the view's and the output's.
 */
enum class Reference {
    BASE, SENSOR, VIEW, OUTPUT
}

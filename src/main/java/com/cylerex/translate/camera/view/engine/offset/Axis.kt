package com.cylerex.translate.camera.view.engine.offset

/**
 * Whether a rotation offset is absolute or taken relative to the sensor.
 */
enum class Axis {
    ABSOLUTE, RELATIVE_TO_SENSOR
}

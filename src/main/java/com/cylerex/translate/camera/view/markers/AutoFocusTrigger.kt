package com.cylerex.translate.camera.view.markers

/**
 * What started an auto focus: a touch gesture or a method call.
 */
enum class AutoFocusTrigger {
    GESTURE, METHOD
}

package com.cylerex.translate.camera.view.engine.orchestrator

/**
 * Steps a camera goes through, in order, from closed to showing the preview.
 */
enum class CameraState {
    OFF, ENGINE, BIND, PREVIEW;

    fun isAtLeast(other: CameraState): Boolean = ordinal >= other.ordinal
}

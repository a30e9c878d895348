package com.cylerex.translate.camera.view.controls

/**
 * Flash mode; TORCH keeps the light on for the preview.
 */
enum class Flash {
    OFF, TORCH
}

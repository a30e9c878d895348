package com.cylerex.translate.camera.view.controls

/**
 * Guide lines drawn over the preview.
 */
enum class Grid {
    OFF, DRAW_3X3
}

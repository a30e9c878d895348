package com.cylerex.translate.camera.view.controls

/**
 * The kind of surface the preview is drawn on.
 */
enum class Preview {
    SURFACE, TEXTURE, GL_SURFACE
}

package com.cylerex.translate.camera.view

import unnamed.FrameSize

/**
 * Results of a picture capture.
 */
class CaptureResult {
    /**
     * The mutable result a capture step fills in: rotation in degrees, size and encoded bytes.
     */
    open class Stub : com.cylerex.translate.camera.view.result.CaptureResult() {
        @JvmField
        var rotation: Int = 0

        @JvmField
        var size: FrameSize? = null

        @JvmField
        var data: ByteArray? = null
    }
}

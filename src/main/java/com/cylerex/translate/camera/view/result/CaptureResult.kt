package com.cylerex.translate.camera.view.result

/**
 * What a capture produced; the base of the result holders that the capture steps fill in.
 */
open class CaptureResult

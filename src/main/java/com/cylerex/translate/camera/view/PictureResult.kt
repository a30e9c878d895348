package com.cylerex.translate.camera.view

import android.util.Size
import com.cylerex.translate.camera.view.controls.PictureFormat

/**
 * A taken picture: encoded bytes, their size, the rotation to apply and whether it is a snapshot
 * of the preview.
 */
class PictureResult(
    val isSnapshot: Boolean,
    val rotation: Int,
    val size: Size,
    val format: PictureFormat,
    val data: ByteArray?
)

package com.lormetia.translate.ui.floating

import android.graphics.Bitmap
import kotlinx.coroutines.delay

// 开始截图
suspend fun FloatingBoxResult.captureScreenshot() {
    // Waits 100 ms before capturing the screen; without a projection binder there is no bitmap
    // and nothing is cropped.
    delay(100)
    val bitmap: Bitmap? = mediaProjectionBinder?.startScreenshotBitmap()
    bitmap?.let { cropBoxBitmap(it) }
}

package com.lormetia.translate.ui.floating

import android.graphics.Bitmap
import kotlinx.coroutines.delay

// 开始截图
suspend fun FloatingBoxResult.captureScreenshot() {
    // Waits 100 ms before capturing the screen; a null projection binder passes a null bitmap on
    // to cropping.
    delay(100)
    val bitmap: Bitmap? = mediaProjectionBinder?.startScreenshotBitmap()
    cropBoxBitmap(bitmap)
}

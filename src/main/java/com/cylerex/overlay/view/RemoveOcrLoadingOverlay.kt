package com.cylerex.overlay.view

import kotlinx.coroutines.delay

internal suspend fun FloatingContainer.removeOcrLoadingOverlay(startTime: Long){
    // keep the loading overlay visible for at least 500 ms after startTime
    val time = (500 - System.currentTimeMillis() + startTime)
    // If startTime was 200 ms ago, this waits 300 ms; already past 500 ms means no wait.
    if(time > 0){
        delay(time)
    }
    ocrLoadingOverlayView.removeContentView()
}

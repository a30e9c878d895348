/*
 * After a 500 ms pause, refreshes the target node and does nothing when it is null.
 */
package com.cylerex.overlay.view.overlay

import kotlinx.coroutines.delay
import unnamed.NodeRefresher

/**
 * 刷新结果浮层
 */
suspend fun WritingAndTranslatingOverlayView.refreshResultFloat() {
    delay(500)
    targetNode?.let {
        NodeRefresher.refresh(it)
    }
}

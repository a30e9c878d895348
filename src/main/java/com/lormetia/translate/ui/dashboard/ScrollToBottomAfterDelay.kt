/*
 * Suspends the caller for 100 ms before both scrolls; cancellation during the delay skips them.
 */
package com.lormetia.translate.ui.dashboard

import kotlinx.coroutines.delay

/**
 * 等待一段时间再滚动到底部，先不带动画滚动，再带动画滚动
 */
suspend fun scrollToBottomAfterDelay(activity: IntelligenceAgentActivity) {
    delay(100)
    activity.scrollBottom(false)
    activity.scrollBottom(true)
}

/*
 * Waits 50 ms, then smoothly scrolls the list down by a fixed 3000 pixels over 100 ms with the
 * activity's linear interpolator.
 */
package com.lormetia.translate.ui.dashboard

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

class ScrollBottomAction(private val recyclerView: RecyclerView, private val activity: IntelligenceAgentActivity) {
    suspend operator fun invoke() {
        delay(50)
        recyclerView.smoothScrollBy(0, 3000, activity.linearInterpolator, 100)
    }
}

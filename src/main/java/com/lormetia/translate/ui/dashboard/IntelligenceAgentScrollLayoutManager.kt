package com.lormetia.translate.ui.dashboard

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scroll layout manager for the agent list; vertical snapping always goes to the end (1).
 */
class IntelligenceAgentScrollLayoutManager(context: Context?) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return 1
    }

    override fun onStop() {
        super.onStop()
    }

}

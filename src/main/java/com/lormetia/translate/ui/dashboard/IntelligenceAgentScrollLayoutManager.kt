package com.lormetia.translate.ui.dashboard

import android.content.Context
import androidx.recyclerview.widget.ul

/**
 * Scroll layout manager for the agent list; b() always returns 1.
 */
class IntelligenceAgentScrollLayoutManager(context: Context?) : ul(context) {
    override fun b(): Int {
        return 1
    }

    override fun un() {
        super.un()
    }

}

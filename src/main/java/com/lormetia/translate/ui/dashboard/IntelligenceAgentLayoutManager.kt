package com.lormetia.translate.ui.dashboard

import android.content.Context
import androidx.recyclerview.widget.ul

/**
 * Layout manager for the agent list whose b() always returns 1.
 */
class IntelligenceAgentLayoutManager(context: Context?) : ul(context) {
    override fun b(): Int {
        return 1
    }

}

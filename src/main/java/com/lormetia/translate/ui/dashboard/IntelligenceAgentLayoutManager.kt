package com.lormetia.translate.ui.dashboard

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Layout manager for the agent list, always vertical (orientation 1).
 */
class IntelligenceAgentLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun getOrientation(): Int {
        return 1
    }

}

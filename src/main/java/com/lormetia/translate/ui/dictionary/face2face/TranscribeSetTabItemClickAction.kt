package com.lormetia.translate.ui.dictionary.face2face

import com.lormetia.lib.base.utils.HiSPUtil

class TranscribeSetTabItemClickAction(private val value: Int) {
    suspend fun run() {
        // Menu 4 is remembered as menu 1 for the last active view
        val last = if (value == 4) {
            1
        } else {
            value
        }
        HiSPUtil.putIntSuspend("f2f_menu_last_view_active", last)
        HiSPUtil.putIntSuspend("f2f_menu_view_active", value)
    }
}

/*
 * Publishes an added ball-mode list, then the selected mode, into the view model's state, after
 * logging both.
 */
package com.lormetia.translate.ui.dashboard

import unnamed.IntelligenceMode
import unnamed.Logger2

fun DashboardViewModel.applyAddedBallItems(mode: Int, list: ArrayList<IntelligenceMode>) {
    Logger2.logD(tag, "refreshAIBallMode 添加 end mode:$mode list:${list.size}")
    _aiBallModeList.value = list
    _aiBallMode.value = mode
}

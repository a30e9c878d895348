/*
 * Publishes the refreshed ball-mode list into view model state; the mode argument is only logged,
 * not stored.
 */
package com.lormetia.translate.ui.dashboard

import unnamed.IntelligenceMode
import unnamed.Logger2

fun DashboardViewModel.applyRefreshedBallItems(mode: Int, beforeList: List<IntelligenceMode>) {
    Logger2.logD(tag, "refreshAIBallMode 更新 end mode:$mode beforeList:${beforeList.size}")
    _aiBallModeList.value = beforeList
}

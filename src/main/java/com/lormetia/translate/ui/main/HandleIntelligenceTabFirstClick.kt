/*
 * Acts only while the stored first-click flag is still true. It clears the flag, then posts an
 * intelligence dialog event only for A/B group B.
 */
package com.lormetia.translate.ui.main

import com.lormetia.lib.base.eventBus.IntelligenceDialogEventBus
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dashboard.SubDashboardFragment
import unnamed.EventBus2
import unnamed.LogUtil
import unnamed.getAbTestGroup

suspend fun MainActivity.handleIntelligenceTabFirstClick() {
    val firstClick = HiSPUtil.getBooleanSuspend("KEY_INTELLIGENCE_TAB_FIRST_CLICK", true)
    if (!firstClick) return

    // set to false, means that the first click is done
    HiSPUtil.putBooleanSuspend("KEY_INTELLIGENCE_TAB_FIRST_CLICK", false)

    val permStatus = this.getAbTestGroup("is_show_permission_popup")
    LogUtil.d(TAG, "selectedTab TAB_INTELLIGENCE $firstClick,$permStatus")

    // The flag has already been cleared at this point, so users outside group B never see this
    // dialog on later clicks either.
    if (permStatus != "B") return

    EventBus2.post(IntelligenceDialogEventBus().apply {
        setType(SubDashboardFragment.intelligenceDialogType())
    })
}

/*
 * Logs upgrade analytics from settings: the user-center guide event only when fromClick is true,
 * and the upgrade event with source setting on every call.
 */
package com.lormetia.translate.ui.setting

import android.content.Context
import com.lormetia.translate.analysis.EventTracker

internal fun trackUpgradeClick(context: Context, fromClick: Boolean) {
    if (fromClick) {
        EventTracker.logEvent(context, "SU_guide_usercenter_click")
    }
    EventTracker.logEvent(context, "SE_click_upgrade_immediately", mapOf("source" to "setting"))
}

/*
 * Logs the upgrade-click event with source "setting" on every run. When fromClick is true, it logs
 * the user-center guide click first.
 */
package com.lormetia.translate.ui.vocabulary.v2

import android.content.Context
import com.lormetia.translate.analysis.EventTracker

/**
 * Reports analytics events for the subscription-detail flow.
 */
internal class SubscriptionDetailTracker(
    private val fromClick: Boolean,
    private val context: Context,
) {
    fun run() {
        if (fromClick) {
            EventTracker.logEvent(context, "SU_guide_usercenter_click")
        }
        EventTracker.logEvent(
            context,
            "SE_click_upgrade_immediately",
            mapOf("source" to "setting")
        )
    }
}

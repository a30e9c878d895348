/*
 * Logs two analytics events for a tutorial click: a dedicated one and a main click with type
 * tutorial.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.lormetia.translate.analysis.EventTracker

internal fun tutorialEvents(ctx: Context) {
    EventTracker.track(ctx, "MA_tutorial")
    EventTracker.track(ctx, "Main_click", mapOf("click_type" to "tutorial"))
}

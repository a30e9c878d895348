/*
 * Logs the MA_setting_click event, using the clicked view's context.
 */
package com.lormetia.translate.ui.vocabulary.v2

import android.view.View
import com.lormetia.translate.analysis.EventTracker

internal suspend fun trackSettingClick(v: View) { EventTracker.logEvent(v.context, "MA_setting_click") }

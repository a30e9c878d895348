/*
 * Saves the overlay translation style, picked by index from a string array of values, and records
 * an analytics event with the saved value.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.lormetia.translate.analysis.trackEvent

fun DashboardViewModel.applyTranslateStyle(context: Context?, style: Int) {
    if (context == null) return
    val param = context.resources.getStringArray(
        com.lormetia.translatf.R.array.translate_result_style_entry_values
    )
    // Styles outside 0..4 fall back to index 0; for example, style 7 saves the first array value.
    val index = if (style in 0..4) {
        style
    } else {
        val defaultIndex = 0
        defaultIndex
    }
    // This checks the raw style, so an out-of-range 7 also stops snapshots.
    if (style != 3) {
        stopScreenSnapshot()
    }
    val styleParam = param[index]
    FloatOverlayModeUtils.saveTranslationStyle(context, styleParam)
    context.trackEvent(
        "Fl_overlay_style",
        mapOf("style" to styleParam)
    )
}

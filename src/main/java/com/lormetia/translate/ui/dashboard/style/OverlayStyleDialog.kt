package com.lormetia.translate.ui.dashboard.style

import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.lormetia.translate.app.AppState

/**
 * Maps an overlay style name to its index. "writing" gives 4 only when that style is available;
 * otherwise the saved style falls back to "simple" and 0 is returned.
 */
suspend fun styleToInt(value: String): Int {
    return when (value) {
        "simple" -> { 0 }
        "general" -> { 1 }
        "speech" -> { 2 }
        "lookup" -> { 3 }
        "writing" -> {
            // An unavailable writing style is also persisted as "simple", so later reads agree
            // with the 0 returned here; with no application the save is skipped but 0 is still
            // returned.
            if (FloatOverlayModeUtils.enableShowWritingSuspend()) {
                4
            } else {
                AppState.getInstance().application?.let { app ->
                    FloatOverlayModeUtils.saveTranslationStyle(app, "simple")
                }
                0
            }
        }
        else -> 0
    }
}

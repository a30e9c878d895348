/*
 * Reads the saved overlay mode and passes its integer form to the fragment as its translate style.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.lormetia.translate.ui.dashboard.style.styleToInt

internal suspend fun syncOverlayStyle(ctx: Context, fragment: SubDashboardFragment) {
    val style = FloatOverlayModeUtils.loadMode(ctx)
    fragment.updateTranslateStyle(styleToInt(style))
}

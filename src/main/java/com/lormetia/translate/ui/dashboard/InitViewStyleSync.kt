package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.lormetia.translate.ui.dashboard.style.styleToInt

/**
 * Fragment helper: initViewStyleSync
 *
 * Refreshes the translate-style row and the AI-ball row from the current settings.
 *
 * Two independent setting reads are performed:
 *  1. FloatOverlayModeUtils.readOverlayMode -> style int -> updateTranslateStyle
 *  2. fragment.readAIBallMode -> updateAIBall
 */
suspend fun initViewStyleSync(context: Context, fragment: SubDashboardFragment) {
    val modeInfo = FloatOverlayModeUtils.readOverlayMode(context)
    // The overlay mode is converted to an int before use, because updateTranslateStyle takes a
    // style int.
    val modeStyle = styleToInt(modeInfo)
    fragment.updateTranslateStyle(modeStyle)
    // The AI-ball mode is read separately, so neither row depends on the other's read.
    val floatMode = fragment.readAIBallMode(context)
    fragment.updateAIBall(floatMode)
}

/*
 * Runs the try-now flow for the floating overlay: it may switch to writing mode after a permission
 * check, turns the float on if it is hidden, then shows either a tip or the overlay.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import unnamed.PermissionUtils
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.translate.ui.tool.showFloating

internal suspend fun tryNowFloating(
    enableShowWriting: Boolean,
    needWritingMode: Boolean,
    ctx: Context,
    fragment: SubDashboardFragment,
    type: Int
) {
    if (enableShowWriting && needWritingMode) {
        // If permission is missing, the flow stops here, before the style is changed or anything
        // is shown.
        if (!PermissionUtils.hasPermission(ctx)) {
            fragment.startRequestPermission1()
            return
        }
        fragment.dashboardViewModel.updateTranslateStyle(ctx, 4)
        fragment.updateTranslateStyle(4)
    }
    if (!fragment.isFloatShow) {
        // Toggling the switch ends this call, so nothing else is shown on this try.
        fragment.binding?.floatSwitch?.let { fragment.toggleFloatSwitch(it) }
        return
    }
    if (type == SubDashboardFragment.TYPE_FLOAT) {
        FloatingManager.showFloatingTip(durationMillis = 3000L, from = 1)
    } else {
        // Same condition as above, so changeMode runs only after style 4 was applied.
        if (enableShowWriting && needWritingMode) {
            FloatingManager.changeMode("writing")
        }
        ctx.showFloating()
    }
}

/*
 * Starts UserGuideAllowFailedActivity only when the context lacks overlay permission; once that
 * permission is granted, the call has no effect.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.hasOverlayPermission
import com.lormetia.translate.ui.guide.UserGuideAllowFailedActivity

internal suspend fun checkOverlayAndGuide(context: Context) {
    val isSystemAlertPermissionGranted = context.hasOverlayPermission()
    if (!isSystemAlertPermissionGranted){
        UserGuideAllowFailedActivity.start(context)
    }
}

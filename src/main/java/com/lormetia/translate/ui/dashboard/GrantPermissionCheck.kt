package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.hasRequiredPermission

/**
 * Helper: grantPermissionCheck
 *
 * If the permission check fails, start the permission flow via [fragment].
 * Otherwise, refresh the accessibility notice.
 */
internal suspend fun grantPermissionCheck(
    context: Context,
    fragment: SubDashboardFragment
) {
    val grant = hasRequiredPermission(context)
    if (!grant) {
        // Without the permission, the permission flow is started and the notice is left unchanged.
        fragment.startRequestPermission1()
    } else {
        // Reached only when the permission check passes, so the notice reflects the current float
        // state rather than a missing permission.
        fragment.updateAccessibilityNotice(fragment.isFloatShow)
    }
}

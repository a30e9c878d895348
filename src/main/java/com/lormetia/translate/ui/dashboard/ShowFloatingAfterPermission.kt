/*
 * Shows the floating tool through the context when every required permission is held; otherwise it
 * launches PermissionsActivity through the fragment's launcher, and the floating tool is not
 * shown.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import com.lormetia.translate.ui.tool.showFloating
import unnamed.PermissionUtils

internal suspend fun showFloatingAfterPermission(context: Context, fragment: SubDashboardFragment) {
    if (!PermissionUtils.hasAllPermissions(context)) {
        // If the fragment has no launcher, this branch opens nothing and the floating tool stays
        // hidden.
        fragment.permissionLauncher?.launchSafely(
            PermissionsActivity.createIntent(
                context
            )
        )
    } else {
        context.showFloating()
    }
}

/*
 * Launches PermissionsActivity through the fragment's launcher only while some required permission
 * is missing; when all are held, or the launcher is null, it does nothing.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import unnamed.PermissionUtils

internal fun requestPermission(context: Context, fragment: SubDashboardFragment) {
    if (!PermissionUtils.hasAllPermissions(context)) {
        fragment.permissionLauncher?.launchSafely(
            PermissionsActivity.createIntent(
                context
            )
        )
    }
}

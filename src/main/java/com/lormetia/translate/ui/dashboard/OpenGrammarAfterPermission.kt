/*
 * Runs the fragment's grammar action when every required permission is held; otherwise it launches
 * PermissionsActivity through the fragment's launcher and skips the action.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import unnamed.PermissionUtils

internal fun openGrammarAfterPermission(context: Context, fragment: SubDashboardFragment) {
    if (!PermissionUtils.hasAllPermissions(context)) {
        // If the fragment has no launcher, neither the screen nor the action runs.
        fragment.permissionLauncher?.launchSafely(
            PermissionsActivity.createIntent(
                context
            )
        )
    } else {
        fragment.onClickGrammar()
    }
}

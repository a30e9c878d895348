/*
 * Checks two conditions in order. Without PermissionUtils access, it launches PermissionsActivity
 * through the fragment's permissionLauncher and stops. With access but the accessibility service
 * disabled, it offers the settings dialog. When both hold, nothing happens.
 */
package com.lormetia.translate.ui.dashboard

import android.content.Context
import com.cylerex.overlay.tools.isAccessibilityServiceEnabled
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.ui.dashboard.language.PermissionsActivity
import com.lormetia.translate.ui.tool.showAccessibilitySettingDialog
import java.lang.ref.WeakReference
import unnamed.PermissionUtils

suspend fun requestAccessPermission(context: Context, fragment: SubDashboardFragment) {
    if (!PermissionUtils.hasAccess(context)) {
        fragment.permissionLauncher?.launchSafely(PermissionsActivity.createIntent(context))
        return
    }

    if (!isAccessibilityServiceEnabled(context)) {
        // An already showing dialog is left alone, so repeated calls do not stack dialogs.
        if (fragment.accessDialog?.isShowing == true) return
        // The dialog callback holds the fragment weakly and returns early once it has been
        // collected.
        val placeholderRef = WeakReference(fragment)
        // When the view is not active, no dialog is shown and nothing retries here.
        if (fragment.isViewActive) {
            fragment.accessDialog = context.showAccessibilitySettingDialog { placeholder ->
                val currentPlaceholder = placeholderRef.get() ?: return@showAccessibilitySettingDialog
                // Only choice 1 flags and starts the accessibility request; other values do
                // nothing.
                if (placeholder == 1) {
                    currentPlaceholder.isClickRequestAccessibilityPermission = true
                    currentPlaceholder.startRequestAccessibilityPermission()
                }
            }
        }
    }
}
